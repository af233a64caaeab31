/*
 * A single class implements nine callback interfaces, so one type can be passed wherever any of
 * them is expected. target is the object each callback acts on, and each callback casts it to the
 * type it needs. A dispatcher therefore only works for the callbacks that match its target; any
 * other callback throws ClassCastException. type is read only in onActivityResult, where 21
 * finishes FaceSwapActivity on success, 23 logs SettingsActivity result codes, and every other
 * value handles SplashActivity. The remaining callbacks handle AppUpdateHelper's info task, editor
 * export paths, artwork renaming, window-inset padding, template opening and guide paging.
 */
package app.basic.dispatch

import analytics.EventLogger
import adapter.FragmentTabAdapter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.collage.listeners.StateRunnable
import app.editor.bridge.EditorCallbackAdapter
import app.editor.callback.BottomSheetAction
import app.editor.callback.BitmapViewHolder
import app.editor.task.ProcessTask
import app.ui.BaseBindingActivity
import app.ui.GuideMenuProvider
import app.ui.SplashCallback
import app.ui.TemplateOpenTask
import app.ui.dialog.DialogStyle
import app.ui.dialog.MessageDialog
import app.ui.dialog.TextEntryCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import databinding.ActivityBinding
import databinding.PagerBinding
import app.bundle.BundleFactory
import app.ui.dialog.MessageDialogBuilder
import androidx.core.graphics.Insets
import tracking.EventTracker
import listeners.CompletionListener
import picker.BitmapCallback
import cynetix.TaskRunner
import com.google.android.ads.nativetemplates.InterstitialManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.basic.activity.AppGuideActivity
import com.belralin.app.basic.activity.FaceSwapActivity
import com.belralin.app.basic.activity.MyTemplateActivity
import com.belralin.app.basic.activity.SettingsActivity
import com.belralin.app.basic.activity.SplashActivity
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.storage.MyTemplateInfo
import consumers.ResultConsumer
import strings.StringDecoder
import com.belralin.app.basic.AndroidApplication

/**
 * Shared callback implementation; [type] selects the behaviour of the callbacks that serve several uses.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val type: Int
) : OnSuccessListener<Any?>,
    OnFailureListener,
    ResultConsumer<Any?>,
    CompletionListener,
    ActivityResultCallback<ActivityResult>,
    NativeAd.OnNativeAdLoadedListener,
    TextEntryCallback,
    OnApplyWindowInsetsListener,
    BitmapCallback {

    /**
     * The result is handed to the UpdateResultHandler. A null result throws here because of the
     * non-null assertion.
     */
    override fun onSuccess(result: Any?) {
        (target as UpdateResultHandler).invoke(result!!)
    }

    /**
     * The coordinator is told that no update info exists, then the exception message, which may be
     * null, is logged as a bundle parameter.
     */
    override fun onFailure(exception: Exception) {
        (target as UpdateCoordinator).onUpdateChecked(info = null)
        val eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val params = BundleFactory.toBundle(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to exception.message
        )
        EventLogger.logEvent(params, eventName)
        val tracker = EventTracker.instance
        val app = AndroidApplication.instance
        EventTracker.log(tracker, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * result must be a String path. Export modes other than the two checked leave the activity
     * unchanged.
     */
    override fun accept(result: Any?) {
        val path = result as String
        val bottomSheetHost = target as BottomSheetAction
        val activity: PhotoEditorActivity = bottomSheetHost.activity
        val mode = activity.exportMode
        if (mode == BitmapViewHolder.OPEN_RESULT) {
            // After the interstitial step, a StateRunnable carrying the host and path runs.
            InterstitialManager.get()
                .showThen(activity, arrayOf<String>(), StateRunnable(2, bottomSheetHost, path) as Function0<Unit>)
        } else if (mode == BitmapViewHolder.RETURN_RESULT) {
            // -1 is Activity.RESULT_OK, which reports success to the caller before this editor
            // closes.
            activity.setResult(-1)
            activity.finish()
        }
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        // type picks which activity target is; a mismatch throws on the cast.
        when (type) {
            21 -> {
                // A cancelled or failed result leaves FaceSwapActivity open.
                if (activityResult.resultCode == -1) {
                    (target as FaceSwapActivity).finish()
                }
            }
            23 -> {
                val companion = SettingsActivity.INITIAL_STATE
                val activity = target as SettingsActivity
                // Results that arrive while the activity is finishing are ignored.
                if (!activity.isFinishing) {
                    when (activityResult.resultCode) {
                        // Result code 0 (RESULT_CANCELED) logs nothing on the settings screen,
                        // unlike the splash branch.
                        0 -> {}
                        -1 -> EventLogger.logEvent(BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        else -> EventLogger.logEvent(BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }
            else -> {
                val companion = SplashActivity.INITIAL_STATE
                val activity = target as SplashActivity
                if (!activity.isFinishing) {
                    when (activityResult.resultCode) {
                        // On the splash screen a cancel is always logged. The dialog follows only
                        // when AppUpdateHelper.installMode is 1.
                        0 -> {
                            EventLogger.logEvent(BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            if (AppUpdateHelper.installMode == 1) {
                                val dialogBuilder = MessageDialogBuilder(23, false)
                                dialogBuilder.setStyle(DialogStyle.STANDARD)
                                // Both buttons route to SplashCallback on the same activity and
                                // differ only in their second argument.
                                dialogBuilder.setPositiveAction(SplashCallback(activity, 0))
                                dialogBuilder.setNegativeAction(SplashCallback(activity, 1))
                                // The dialog is shown on the activity's fragment manager with the
                                // tag "SplashActivity".
                                val fragmentManager = activity.supportFragmentManager
                                (dialogBuilder.dialog as MessageDialog).show(fragmentManager, "SplashActivity")
                            }
                        }
                        -1 -> EventLogger.logEvent(BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        else -> EventLogger.logEvent(BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }
        }
    }

    /**
     * Loaded native ads are ignored here.
     */
    override fun onNativeAdLoaded(p0: NativeAd) {}

    /**
     * A null entry becomes an empty name. workEntity must be non-null or the assertion throws.
     */
    override fun onTextEntered(text: String?) {
        val parent = (target as ProcessTask).target as ArtworkActivity
        val view = parent.workEntity!!
        view.name = text ?: ""
        (parent.getBinding() as ActivityBinding).titleText.setText(view.name)
    }

    // Applies the top inset (skipped on the guide language screen) and the bottom inset as padding.
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val safeInsets: Insets = insets.getInsets(647)
        val top = safeInsets.top
        val activity = target as BaseBindingActivity<*>
        var insetsTop = top
        // The measured top inset is stored on the activity and read back, so off the guide
        // language screen the padding equals top. For example, top = 63 gives a top padding of 63,
        // or 0 on that screen while retryCount still holds 63.
        activity.retryCount = insetsTop
        if (activity.isGuideLanguageScreen()) {
            insetsTop = 0
        } else {
            insetsTop = activity.retryCount
        }
        // The existing left and right padding are kept. Only the top and bottom are replaced.
        val left = v.paddingLeft
        val right = v.paddingRight
        val bottom = safeInsets.bottom
        v.setPadding(left, insetsTop, right, bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun openTemplate(path: MyTemplateInfo) {
        val companion = MyTemplateActivity.INITIAL_STATE
        val activity = target as MyTemplateActivity
        // The progress dialog is shown before the task is queued, so it is visible while
        // TemplateOpenTask runs on TaskRunner.
        activity.showProgressDialog()
        TaskRunner.execute(TemplateOpenTask(path, activity))
    }

    override fun advanceGuide(bundle: Bundle, key: String) {
        val companion = AppGuideActivity.initMarker
        val activity = target as AppGuideActivity
        // Reading pagesLazy.value creates the adapter if needed. With 3 pages, pages 0 and 1
        // advance and page 2 falls to the else branch.
        if (activity.currentPage < (activity.pagesLazy.value as FragmentTabAdapter).pages.size - 1) {
            (activity.getBinding() as PagerBinding).viewPager.setCurrentItem(activity.currentPage + 1)
        } else {
            // On the last page the manager's last-show stamp is reset to 0 before the interstitial
            // step, after which GuideMenuProvider runs.
            InterstitialManager.get().setLastShowStamp(0L)
            @Suppress("UNCHECKED_CAST")
            InterstitialManager.get().showThen(activity, arrayOf<String>(), GuideMenuProvider(activity, 1) as Function0<Unit>)
        }
    }
}
