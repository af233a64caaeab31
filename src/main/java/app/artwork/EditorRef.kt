/*
 * Serves as one callback object for three listener roles, with the role set by what `target`
 * holds. onClose and onResult cast it to ArtworkActivity, onRotate casts it to CollageView, and
 * onValueChanged casts it to TextEditDialog, so each instance needs the matching type or the cast
 * throws.
 */
package app.artwork

import android.graphics.Bitmap
import android.graphics.Matrix
import app.artwork.render.StickerItem
import app.collage.listeners.CollageShape
import app.collage.listeners.CollageView
import app.filter.ui.EditorPresenter
import app.geometry.EffectSettings
import app.geometry.RotationGestureDetector
import app.geometry.RotationListener
import app.text.editor.TextEditDialog
import app.ui2.ValueChangeListener
import com.belralin.app.artwork.ArtworkActivity
import databinding.StylePanelBinding
import kotlin.math.abs
import kotlin.math.atan2

class EditorRef(
    @JvmField var target: Any?
) : RotationListener, ValueChangeListener, EditorPresenter {

    /**
     * Leaves target null; it must be assigned before any callback runs, since every callback casts
     * it.
     */
    constructor() : this(null)

    override fun onClose() {
        (target as ArtworkActivity).run {
            setFragmentVisible(false)
            artworkView.postInvalidate()
        }

    }

    override fun onRotate(detector: RotationGestureDetector) {
        val collage = target as CollageView
        // A negative index means no shape is selected, so the gesture is ignored.
        if (collage.selectedShape < 0) return

        var currentDegree: Float = detector.rotationAngle
        val curRotatedDegree: Float = collage.finalAngle
        val element = collage.shapes[collage.selectedShape]
        val shape: CollageShape = element

        val m: Matrix = shape.displayMatrix
        val value: FloatArray = FloatArray(9)
        m.getValues(value)

        // Reads the shape's present angle back from its matrix as atan2 of the skew and scale
        // entries, rounded to whole degrees.
        val resultDegree: Float = Math.round(atan2(value[Matrix.MSKEW_X].toDouble(), value[Matrix.MSCALE_X].toDouble()) * (180 / Math.PI)).toFloat()

        // Snaps the shape to the nearest multiple of 90 degrees when the rotation comes close to it.
        if (abs(curRotatedDegree - currentDegree) < 4f) return
        //Horizontal
        if (abs(resultDegree - curRotatedDegree + currentDegree) < 4f) {
            currentDegree = curRotatedDegree - resultDegree
        }
        //Vertical
        if (abs(90f - (resultDegree - curRotatedDegree + currentDegree)) < 4f) {
            currentDegree = curRotatedDegree + 90f - resultDegree
        }
        if (abs(180f - (resultDegree - curRotatedDegree + currentDegree)) < 4f) {
            currentDegree = curRotatedDegree + 180f - resultDegree
        }
        if (abs(-180f - (resultDegree - curRotatedDegree + currentDegree)) < 4f) {
            currentDegree = curRotatedDegree - 180f - resultDegree
        }
        if (abs(-90f - (resultDegree - curRotatedDegree + currentDegree)) < 4f) {
            currentDegree = curRotatedDegree - 90f - resultDegree
        }
        shape.rotate(curRotatedDegree - currentDegree)
        // The next event's delta is measured from this stored angle, so changes under 4 degrees
        // keep adding up until they pass the early-return threshold.
        collage.finalAngle = currentDegree
        collage.invalidate()
        collage.requestLayout()
    }

    override fun onResult(bitmap: Bitmap, rgba: EffectSettings) {
        val activity = target as ArtworkActivity
        val layer = activity.artworkModel.layers[activity.artworkView.currentItemIndex]
        // Only an interactive sticker layer takes the new bitmap.
        if (layer.isInteractive() && layer is StickerItem) {
            layer.stickerBitmap = bitmap
            layer.stickerAttrs.sticker.updated = true
            layer.updateMatrix()
        }
        activity.artworkView.postInvalidate()

        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.hide(activity.imageFragment)
        transaction.commitAllowingStateLoss()

        activity.artworkView.postInvalidate()
    }

    override fun onValueChanged(index: Int) {
        val dialog = target as TextEditDialog
        try {
            // The index is read as hundredths, so 250 gives a width of 2.5; if a later step
            // throws, the width stays set while the label and listener are skipped.
            dialog.model.textAttrs.strokeWidth = index / 100f
            (dialog.binding.stylePanel as StylePanelBinding).strokeWidthValue.text = "${dialog.model.textAttrs.strokeWidth}"
            dialog.listener.notifyChanged()
        } catch (e: Exception) {
        }
    }

}
