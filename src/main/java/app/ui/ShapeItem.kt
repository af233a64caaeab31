/*
 * Adapts one object to four listener interfaces, keeping the target screen in value and using kind
 * to choose a behaviour. Each callback casts value to the type it expects, so a ShapeItem works
 * only with the callbacks that match what value holds. applyMargin and applyFilterPreset drive a
 * preview dialog. onUpdateChecked reacts to an update check on either a splash or a home screen,
 * and setBottomIcon and setTopIcon refresh buttons on an erase screen. The only state is value and
 * kind, and value is cast again on every call, so a wrong type fails with a cast exception at the
 * call rather than at construction.
 */
package app.ui

import dialog.AdjustDialogFragment
import analytics.EventLogger
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.belralin.app.basic.activity.HomeActivity
import com.belralin.app.basic.activity.SplashActivity
import com.belralin.app.basic.utils.KMV
import com.belralin.app.editor.eraser.StickerEraseActivity
import app.bundle.BundleFactory
import app.ui.dialog.DialogStyle
import app.ui.dialog.RatingDialog
import cynetix.TaskRunner
import dimens.MarginChangeListener
import effects.EffectChangeListener
import erasing.EraseStateListener
import filtertext.FilterText
import icons.IconUpdateRunnable
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import org.wysaid.nativePort.CGENativeLibrary
import app.editor.dialog.PreviewDialogFragment
import app.clicks.ProviderFactory
import strings.StringDecoder
import tracking.EventTracker
import app.basic.dispatch.UpdateCoordinator
import app.ui.dialog.DialogBuilder

/**
 * value is mutable and untyped, while kind is fixed at construction. Only onUpdateChecked reads
 * kind: 0 selects the home path and any other number selects the splash path.
 */
class ShapeItem(var value: Any?, val kind: Int) : EffectChangeListener, EraseStateListener, UpdateCoordinator, MarginChangeListener {
    /**
     * Builds a default holder from the kind: 3 gives a 4-byte ByteBuffer, 8 an AtomicBoolean set
     * to false, 11 an empty HashSet, and any other number, such as 0, an empty HashMap. A callback
     * that runs while value still holds one of these fails its cast.
     */
    constructor(i: Int) : this(
        when (i) {
            3 -> ByteBuffer.allocate(4)
            8 -> AtomicBoolean(false)
            11 -> HashSet<Any>()
            else -> HashMap<Any, Any>()
        }, i
    )

    /**
     * z is ignored and value starts null, so every callback fails its cast until value is
     * assigned.
     */
    constructor(i: Int, z: Boolean) : this(null, i)

    override fun applyMargin(i: Int) {
        val fragment = value as PreviewDialogFragment
        // The argument goes through TaskRunner.dpToPx with the fragment's context and is truncated
        // toward zero by toInt. requireContext throws if the fragment is not attached.
        val margin: Int = TaskRunner.dpToPx(fragment.requireContext(), i).toInt()
        val marginLayoutParams: ViewGroup.MarginLayoutParams =
            fragment.previewContainer.layoutParams as FrameLayout.LayoutParams
        marginLayoutParams.setMargins(margin, margin, margin, margin)
        // Assigning the params back, rather than only mutating them, makes the view request a new
        // layout so the margins take effect.
        fragment.previewContainer.layoutParams = marginLayoutParams
    }

    override fun onUpdateChecked(
        installState: Boolean,
        completedUpdate: Boolean,
        info: AppUpdateInfo?
    ) {
        // Any non-zero kind takes the splash path. It casts value to SplashActivity and posts
        // SplashNextRunnable with argument 1 on the UI thread only when installState is false.
        // When installState is true, nothing more happens here.
        if (kind != 0) {
            if (!installState) {
                (value as SplashActivity).runOnUiThread(
                    SplashNextRunnable(
                        (value as SplashActivity), 1
                    )
                )
            }
            return
        }

        // The home path starts by logging both flags appended to decoded text.
        EventTracker.log(
            EventTracker.instance,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + installState + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + completedUpdate
        )
        val homeActivity = value as HomeActivity
        // There are three outcomes. Both flags true shows the dialog. installState true with
        // completedUpdate false only logs. installState false runs the network and rating check
        // below.
        if (installState) {
            if (completedUpdate) {
                // The flag is set before the dialog is shown, so it stays on the activity even if
                // the dialog is dismissed.
                homeActivity.updateInstalled = true
                EventTracker.log(EventTracker.instance, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                val s = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                EventLogger.logEvent(
                    BundleFactory.toBundle(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ), s
                )
                // The confirm callback builds ProviderFactory(13) and invokes it only when the
                // user confirms. The class simple name serves as the fragment tag.
                val dialogWrapper = DialogBuilder(23, false)
                dialogWrapper.setStyle(DialogStyle.DEFAULT)
                dialogWrapper.setConfirmCallback { ProviderFactory(13).invoke() }
                val fragmentManager: FragmentManager = homeActivity.supportFragmentManager
                dialogWrapper.dialog.show(
                    fragmentManager, ShapeItem::class.java
                        .simpleName
                )
            } else {
                EventTracker.log(EventTracker.instance, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            // The service name comes from StringDecoder and the result is cast to
            // ConnectivityManager, so the cast throws if the name does not resolve to that
            // service.
            val systemService = homeActivity.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val connectivityManager = systemService as ConnectivityManager

            // Check if any network is connected.
            val networkCapabilities: NetworkCapabilities? =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // With no active network, getNetworkCapabilities yields null and the whole rating
            // block is skipped, including the counter write.
            if (networkCapabilities != null && networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )
            ) {
                // The dialog needs a live activity, the first stored flag false, the second true,
                // and a session count divisible by 6. For example, counts 0, 6 and 12 pass while 7
                // does not.
                if (!homeActivity.isFinishing && !homeActivity.isDestroyed && !KMV.getBoolean(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        false
                    ) && KMV.getBoolean(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        false
                    ) && EventLogger.getSessionCount() % 6 == 0
                ) {
                    RatingDialog(homeActivity).show()
                    // Writes false under a decoded key once the dialog has been shown.
                    KMV.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
                }
                // Runs whenever the internet check passes, whether or not the dialog appeared; a
                // count of 12 stores 13.
                KMV.putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), EventLogger.getSessionCount() + 1)
            }
        }

    }

    /**
     * Builds an effect text from the dialog's controls. Then, only while the fragment is attached,
     * it filters a cached copy of the preview and shows the result in the same view.
     */
    override fun applyFilterPreset() {
        val fragment = value as AdjustDialogFragment
        // Read the SeekBars and build the filter config for CGE
        val str: String = when {
            fragment.modeGroup.checkedRadioButtonId == 2131362835 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // appendScaled is given the bar and 100.0f. Each branch appends size, opacity,
                // blur and blur in that order, separated by decoded text, so the values land in
                // the same slots whichever mode is checked.
                FilterText.appendScaled(fragment.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                // FilterText.appendAndBuild adds the final decoded piece and returns the branch's
                // text.
                FilterText.appendAndBuild(byteArrayOf(), byteArrayOf(), builder)
            }

            fragment.modeGroup.checkedRadioButtonId == 2131362176 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                FilterText.appendAndBuild(byteArrayOf(), byteArrayOf(), builder)
            }

            fragment.modeGroup.checkedRadioButtonId == 2131361915 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                FilterText.appendAndBuild(byteArrayOf(), byteArrayOf(), builder)
            }

            fragment.modeGroup.checkedRadioButtonId == 2131362688 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                FilterText.appendAndBuild(byteArrayOf(), byteArrayOf(), builder)
            }

            fragment.modeGroup.checkedRadioButtonId == 2131363324 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                FilterText.appendAndBuild(byteArrayOf(), byteArrayOf(), builder)
            }

            fragment.modeGroup.checkedRadioButtonId == 2131362044 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                FilterText.appendAndBuild(byteArrayOf(), byteArrayOf(), builder)
            }

            fragment.modeGroup.checkedRadioButtonId == 2131363313 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendScaled(fragment.blurSeekBar, 100.0f, builder)
                FilterText.appendAndBuild(byteArrayOf(), byteArrayOf(), builder)
            }

            else -> ""
        }
        // Skipped when the fragment is detached, so a late call neither captures nor touches the
        // preview.
        if (fragment.isAdded) {
            // Ensure we have a base image
            if (fragment.renderedBitmap == null) {
                fragment.renderedBitmap =
                    fragment.captureView(fragment.previewView)
            }
            // If captureView returned null, nothing is filtered or shown.
            fragment.renderedBitmap?.let { src ->
                val filtered = CGENativeLibrary.filterImage_MultipleEffects(
                    src,
                    str,
                    fragment.sizeSeekBar.progressFloat / 200.0f
                )
                fragment.previewView.setImageBitmap(filtered)
            }
        }
    }

    /**
     * i is unused. z goes straight into IconUpdateRunnable, which is posted with the back button
     * and a fixed drawable id. runOnUiThread runs it at once when already on the UI thread and
     * queues it otherwise.
     */
    override fun setBottomIcon(i: Int, z: Boolean) {
        val activity = value as StickerEraseActivity
        if (z) {
            activity.runOnUiThread(
                IconUpdateRunnable(
                    activity.backButton,
                    2131231089,
                    true
                )
            )
            return
        }
        activity.runOnUiThread(
            IconUpdateRunnable(
                activity.backButton,
                2131231089,
                false
            )
        )
    }

    /**
     * Same pattern as setBottomIcon, but for the save button with its own fixed drawable id. The
     * two branches differ only in the boolean passed.
     */
    override fun setTopIcon(i: Int, z: Boolean) {
        val activity = value as StickerEraseActivity
        if (z) {
            activity.runOnUiThread(
                IconUpdateRunnable(activity.saveButton, 2131231147, true)
            )
            return
        }
        activity.runOnUiThread(
            IconUpdateRunnable(activity.saveButton, 2131231147, false)
        )
    }
}
