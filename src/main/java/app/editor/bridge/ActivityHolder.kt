/*
 * Adapts one object to several callback interfaces (update checks, sticker rotation gestures,
 * segmentation results, a text skew slider, event streams and an arrow animation) by casting the
 * stored target to whatever type the called callback expects. Only [kind] is consulted at run
 * time, and only by the segmentation callbacks, where 16 selects ArtLayout and any other value
 * selects WingLayout. Every other callback assumes the holder was built with a matching target,
 * and a mismatched target fails with a ClassCastException.
 */
package app.editor.bridge

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast
import app.artwork.render.ArtworkView
import app.artwork.render.StickerItem
import app.basic.dispatch.UpdateCoordinator
import app.bundle.BundleFactory
import databinding.StylePanelBinding
import app.geometry.RotationGestureDetector
import app.geometry.RotationListener
import app.misc.ArtRunnable
import app.segmentation.SegmentationCallback
import strings.StringDecoder
import app.text.editor.TextEditDialog
import toast.ToastFactory
import art.ItemState
import app.util.disposable.AdJobHandle
import listeners.AdLoadListener
import app.ui2.ValueChangeListener
import analytics.EventLogger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.belralin.app.R
import com.belralin.app.basic.activity.SettingsActivity
import com.belralin.app.editor.feature.effect.art.ArtLayout
import com.belralin.app.editor.feature.effect.wing.WingLayout
import com.belralin.app.photoselector.PhotoSelectorActivity

/**
 * Bridge between editor pieces. Behaviour depends on [kind].
 */
class ActivityHolder : ValueChangeListener, SegmentationCallback, RotationListener, UpdateCoordinator, AdLoadListener {

    /**
     * Fixed at construction; the context-only constructor sets 10, so that holder takes the
     * WingLayout branch if it is used for segmentation.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped on purpose: each callback casts it to its own expected type, so the creator must
     * pair the right target with the callback it registers.
     */
    @JvmField
    var target: Any?

    constructor(context: Context) {
        // Keeps the application context rather than the passed context, so the holder does not
        // retain a short-lived Context such as an Activity.
        this.kind = 10
        this.target = context.applicationContext
    }
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
    /**
     * Left empty, so subscribing has no effect.
     */
    override fun onSubscribe(handle: AdJobHandle) {
    }

    override fun onUpdateChecked(show: Boolean, flag: Boolean, info: AppUpdateInfo?) {
        // Assumes this holder was built around a SettingsActivity.
        val activity = target as SettingsActivity
        if (show) {
            // When info is null, Kotlin string concatenation appends the text "null" in place of
            // the version code.
            ToastFactory.create(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info?.availableVersionCode()).show()
        } else {
            ToastFactory.create(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf())).show()
        }
    }

    override fun onRotate(detector: RotationGestureDetector) {
        var layout2: ArtworkView
        layout2 = target as ArtworkView
        // A negative index means no item is selected, so the gesture is ignored.
        if (layout2.currentItemIndex >= 0) {
            val currentItem = layout2.currentItem
            if (currentItem is StickerItem) {
                // A lastAngle below -500 marks that no baseline has been captured yet, so the
                // first event only records the angle and does not rotate.
                if (layout2.lastAngle < -500.0f) {
                    layout2.lastAngle = detector.rotationAngle
                } else if (Math.abs(detector.rotationAngle - layout2.lastAngle) >= 5.0f) {
                    // Rotates by the old angle minus the new one and ignores changes under 5
                    // degrees; for example, a lastAngle of 10 and a new angle of 16 rotate the
                    // sticker by -6, while a following angle of 13 (a difference of 3) does
                    // nothing.
                    layout2.config.rotateSticker(
                        layout2.lastAngle + -detector.rotationAngle, layout2.currentItemIndex
                    )
                    // Moves the baseline only after a rotation is applied, so small steps add up
                    // until they reach the 5-degree threshold.
                    layout2.lastAngle = detector.rotationAngle
                    (target as ArtworkView).invalidate()
                    (target as ArtworkView).requestLayout()
                }
            }
        }
    }

    override fun onFailure() {
        val layout: Any? = target
        // Uses the same kind mapping as onSuccess: 16 shows the message on ArtLayout, and any
        // other value shows it on WingLayout.
        when (kind) {
            16 -> {
                Toast.makeText((layout as ArtLayout), layout.getString(R.string.image_too_small), 0).show()
            }
            else -> {
                Toast.makeText((layout as WingLayout), layout.getString(R.string.image_too_small), 0).show()
            }
        }
    }

    override fun onSuccess(bitmap: Bitmap) {
        val layout: Any? = target
        when (kind) {
            16 -> {
                // Skips all work once the activity is finishing, so no result is stored and
                // nothing is posted to its UI thread.
                if (!(layout as ArtLayout).isFinishing()) {
                    ArtLayout.sourceBitmap.getWidth()
                    ArtLayout.sourceBitmap.getHeight()
                    val width: Int = ArtLayout.sourceBitmap.getWidth()
                    val height: Int = ArtLayout.sourceBitmap.getHeight()
                    val size = width * height
                    val iArr: IntArray = IntArray(size)
                    ArtLayout.sourceBitmap.getPixels(iArr, 0, width, 0, 0, width, height)
                    val blankPixels: IntArray = IntArray(size)
                    // Builds a transparent ARGB bitmap the size of the source, because setPixels
                    // copies an all-zero array into it.
                    val createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    createBitmap.setPixels(blankPixels, 0, width, 0, 0, width, height)
                    ArtLayout.resultBitmap = createBitmap
                    // Replaces the blank bitmap with the segmentation result scaled to the source
                    // width and height, so the stored result always matches the source dimensions.
                    ArtLayout.resultBitmap = EventLogger.scaleBitmap(
                        bitmap, ArtLayout.resultBitmap.getWidth(), ArtLayout.resultBitmap.getHeight(), false
                    )
                    // Posts the follow-up work to the UI thread, since this callback can arrive
                    // off the main thread.
                    layout.runOnUiThread(ArtRunnable(this, 17))
                }
            }
            else -> {
                if (!(layout as WingLayout).isFinishing()) {
                    WingLayout.sourceBitmap.getWidth()
                    WingLayout.sourceBitmap.getHeight()
                    val width3: Int = WingLayout.sourceBitmap.getWidth()
                    val height3: Int = WingLayout.sourceBitmap.getHeight()
                    val size3 = width3 * height3
                    val iArr3: IntArray = IntArray(size3)
                    WingLayout.sourceBitmap.getPixels(iArr3, 0, width3, 0, 0, width3, height3)
                    val blankPixels3: IntArray = IntArray(size3)
                    val createBitmap3 = Bitmap.createBitmap(width3, height3, Bitmap.Config.ARGB_8888)
                    createBitmap3.setPixels(blankPixels3, 0, width3, 0, 0, width3, height3)
                    // Stores the result on the WingLayout instance, while the kind-16 branch
                    // stores it in ArtLayout's static field.
                    layout.resultBitmap = createBitmap3
                    layout.resultBitmap = EventLogger.scaleBitmap(
                        bitmap, layout.resultBitmap.getWidth(), layout.resultBitmap.getHeight(), false
                    )
                    layout.runOnUiThread(ArtRunnable(this, 29))
                }
            }
        }
    }

    override fun onValueChanged(progress: Int) {
        val dialog = target as TextEditDialog
        try {
            // Maps the slider onto skew -1..1 around a centre of 50; for example, progress 0 gives
            // -1.0, 50 gives 0.0, 75 gives 0.5 and 100 gives 1.0.
            dialog.model.textAttrs.setSkewX((progress - 50) / 50.0f)
            (dialog.binding.stylePanel as StylePanelBinding).skewValue.text =
                "" + dialog.model.textAttrs.getSkewX().toString()
            // Any exception from the model, the binding or the listener is swallowed, so a failed
            // update leaves the text unchanged without notice.
            dialog.listener.notifyChanged()
        } catch (ex: Exception) {
        }
    }

    override fun onNext(value: Any?) {
        // Only checks the type; a value that is not an ItemState throws a ClassCastException.
        value as ItemState
    }

    /**
     * Logs the event first and then runs the target, which must be a Runnable.
     */
    override fun onComplete() {
        val eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventLogger.logEvent(BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())), eventName)
        (target as Runnable).run()
    }

    override fun onError(e: Throwable) {
        (target as Runnable).run()
        val eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Runs the target before logging; a null message is appended as the text "null".
        EventLogger.logEvent(BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e.message), eventName)
    }

    fun rotateArrow(expanded: Boolean) {
        val imageView = (target as PhotoSelectorActivity).binding.arrowView
        // Animates the arrow from 0 to 180 when expanding and back from 180 to 0 when collapsing,
        // so repeated toggles always start from a known angle.
        val fArr = if (expanded) floatArrayOf(0.0f, 180.0f) else floatArrayOf(
            180.0f, 0.0f
        )
        val ofFloat = ObjectAnimator.ofFloat(imageView, StringDecoder.decode(byteArrayOf(), byteArrayOf()), *fArr)
        // The animation lasts 200 ms at a constant rate.
        ofFloat.setDuration(200L)
        ofFloat.setInterpolator(LinearInterpolator())
        ofFloat.start()
    }

}
