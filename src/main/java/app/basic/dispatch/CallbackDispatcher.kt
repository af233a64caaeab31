package app.basic.dispatch

import analytics.EventLogger
import adapter.FragmentTabAdapter
import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.collage.listeners.StateRunnable
import app.editor.bridge.EditorCallbackAdapter
import app.editor.callback.BottomSheetAction
import app.editor.callback.EditorMode
import app.editor.task.ProcessTask
import app.ui.BaseBindingActivity
import app.ui.GuideMenuProvider
import app.ui.SplashCallback
import app.ui.TemplateOpenTask
import app.ui.dialog.DialogStyle
import app.ui.dialog.MessageDialog
import app.ui.dialog.TextEntryCallback
import viewcompat.BuilderCompat
import viewcompat.ContentBuilder
import viewcompat.OnApplyWindowInsetsListener
import viewcompat.RootInsetsHolder
import viewcompat.ViewCompatStore
import inputcontent.InputContent
import bindings.ActivityBinding
import bindings.GuideBinding
import app.bundle.BundleFactory
import dialogs.MessageDialogBuilder
import geometry.InsetValues
import tracking.EventTracker
import listeners.CompletionListener
import picker.BitmapCallback
import picker.BitmapHolder
import cropping.EditorRef
import cynetix.TaskRunner
import com.google.android.ads.nativetemplates.InterstitialManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.basic.activity.AppGuideActivity
import com.belralin.app.basic.activity.FaceSwapActivity
import com.belralin.app.basic.activity.MyTemplateActivity
import com.belralin.app.basic.activity.SettingsActivity
import com.belralin.app.basic.activity.SplashActivity
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.storage.MyTemplateInfo
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import consumers.ResultConsumer
import java.lang.reflect.Constructor
import androidx.appcompat.widget.B_2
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
    SynchronizationGuard.CriticalSection<Any?>,
    SuccessContinuation<Any?, Any?>,
    ObjectConstructor<Any?>,
    TextEntryCallback,
    OnApplyWindowInsetsListener,
    BitmapCallback {

    override fun onSuccess(result: Any?) {
        (target as BitmapViewHolder).invoke(result)
    }

    override fun onFailure(exception: Exception) {
        EventLogger.dismiss(target as ClickListener, false, null, 3)
        val eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val params = BundleFactory.toBundle(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to exception.message
        )
        EventLogger.logEvent(params, eventName)
        val tracker = EventTracker.instance
        val app = AndroidApplication.instance
        EventTracker.log(tracker, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun commitContent(
        inputContentCompat: EditorCallbackAdapter,
        i: Int,
        bundle: Bundle?
    ): Boolean {
        var extras = bundle
        if (Build.VERSION.SDK_INT >= 25 && (i and 1) != 0) {
            try {
                (inputContentCompat.target as InputContent).requestPermission()
            } catch (e: Exception) {
                return false
            }
            val array = (inputContentCompat.target as InputContent).unwrap() as Parcelable
            val bundleCopy = if (bundle == null) Bundle() else Bundle(bundle)
            bundleCopy.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", array)
            extras = bundleCopy
        }
        val inputContentCompatImpl = inputContentCompat.target as InputContent
        val clipDataCompat = ClipData(inputContentCompatImpl.getDescription(), ClipData.Item(inputContentCompatImpl.getContentUri()))
        val builder: ContentBuilder = if (Build.VERSION.SDK_INT >= 31) {
            EditorCallbackAdapter(clipDataCompat, 2)
        } else {
            val compat = BuilderCompat()
            compat.clip = clipDataCompat
            compat.source = 2
            compat
        }
        builder.setLinkUri(inputContentCompatImpl.getLinkUri())
        builder.setExtras(extras)
        return ViewCompatStore.performReceiveContent(
            target as B_2,
            builder.build()
        ) == null
    }

    override fun accept(result: Any?) {
        val path = result as String
        val bottomSheetHost = target as BottomSheetAction
        val activity: PhotoEditorActivity = bottomSheetHost.activity
        val mode = activity.editorMode
        if (mode == EditorMode.SHOW_RESULT) {
            InterstitialManager.get()
                .showThen(activity, arrayOf<String>(), StateRunnable(2, bottomSheetHost, path))
        } else if (mode == EditorMode.RETURN_RESULT) {
            activity.setResult(-1)
            activity.finish()
        }
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        when (type) {
            7 -> {
                val holder = target as BitmapHolder
                if (activityResult.resultCode == -1) {
                    val uri = activityResult.data?.data ?: holder.fallbackUri as Uri?
                    val activity = (holder.editorRef as EditorRef).activity as CropImageActivity
                    if (uri == null) {
                        activity.x()
                    } else {
                        activity.L = uri
                        val cropImageView: CropImageView? = activity.N
                        cropImageView?.setImageUriAsync(uri)
                    }
                } else {
                    ((holder.editorRef as EditorRef).activity as CropImageActivity).x()
                }
            }
            21 -> {
                val companion = FaceSwapActivity.initMarker
                if (activityResult.resultCode == -1) {
                    (target as FaceSwapActivity).finish()
                }
            }
            23 -> {
                val companion = SettingsActivity.initMarker
                val activity = target as SettingsActivity
                if (!activity.isFinishing) {
                    when (activityResult.resultCode) {
                        0 -> {}
                        -1 -> EventLogger.logEvent(BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        else -> EventLogger.logEvent(BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }
            else -> {
                val companion = SplashActivity.initMarker
                val activity = target as SplashActivity
                if (!activity.isFinishing) {
                    when (activityResult.resultCode) {
                        0 -> {
                            EventLogger.logEvent(BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            if (AppUpdateHelper.installMode == 1) {
                                val dialogBuilder = MessageDialogBuilder(23, false)
                                dialogBuilder.setStyle(DialogStyle.STANDARD)
                                dialogBuilder.setPositiveAction(SplashCallback(activity, 0))
                                dialogBuilder.setNegativeAction(SplashCallback(activity, 1))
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

    override fun onNativeAdLoaded(p0: NativeAd) {}

    override fun execute(): Any? {
        return when(type) {
            10    -> (target as EventStore).cleanUp()
            11    -> (target as ClientHealthMetricsStore).loadClientMetrics()
            12    -> Uploader.c(target as Uploader)
            else  -> WorkInitializer.a(target as WorkInitializer)
        }
    }


    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer) as Task<Any?>
    }

    override fun construct(): Any? {
        return when (type) {
            15    -> ConstructorConstructor.s(target as Constructor<*>)
            else  -> ConstructorConstructor.e(target as Class<*>)
        }
    }

    override fun onTextEntered(text: String?) {
        val parent = (target as ProcessTask).target as ArtworkActivity
        val view = parent.workEntity
        view.setName(text)
        (parent.viewBinding as ActivityBinding).titleView.setText(parent.workEntity.getName())
    }

    // Applies the top inset (skipped on the guide language screen) and the bottom inset as padding.
    override fun onApplyWindowInsets(v: View, insets: RootInsetsHolder): RootInsetsHolder {
        val safeInsets: InsetValues = insets.impl.getInsets(647)
        val top = safeInsets.top
        val activity = target as BaseBindingActivity
        var insetsTop = top
        activity.retryCount = insetsTop
        if (activity.isGuideLanguageScreen()) {
            insetsTop = 0
        } else {
            insetsTop = activity.retryCount
        }
        val left = v.paddingLeft
        val right = v.paddingRight
        val bottom = safeInsets.bottom
        v.setPadding(left, insetsTop, right, bottom)
        return insets
    }

    fun openTemplate(path: MyTemplateInfo) {
        val companion = MyTemplateActivity.initMarker
        val activity = target as MyTemplateActivity
        activity.hideProgressDialog()
        TaskRunner.execute(TemplateOpenTask(path, activity))
    }

    fun advanceGuide(bundle: Bundle, key: String) {
        val companion = AppGuideActivity.initMarker
        val activity = target as AppGuideActivity
        if (activity.currentPage < (activity.pagesLazy.value as FragmentTabAdapter).pages.size - 1) {
            (activity.requireBinding() as GuideBinding).pager.setCurrentItem(activity.currentPage + 1)
        } else {
            InterstitialManager.get().setLastShowStamp(0L)
            InterstitialManager.get().showThen(activity, arrayOf<String>(), GuideMenuProvider(activity, 1))
        }
    }
}
