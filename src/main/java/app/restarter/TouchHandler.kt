/*
 * Handles sticker icon touches, with onTouch choosing the action. On release, 10 applies a
 * counter-rotation, 11 deletes the sticker, 12 forwards it to the sticker actions and 13 mirrors
 * it horizontally. Any other value scales and rotates the handled sticker while the finger moves.
 * The move and release callbacks read and change state held by the StickerView they receive, such
 * as handlingSticker, midPoint and the down and move matrices. The companion registers a photo
 * selector launcher.
 */
package app.restarter

import analytics.EventLogger
import android.graphics.Matrix
import android.graphics.PointF
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import app.photoselector.bridge.SelectorContract
import com.belralin.app.editor.PhotoEditorActivity
import databinding.EditorBinding
import app.editor.bridge.EditorCallbackAdapter
import decor.FixedSizeSticker
import icon.IconEvent
import result.ResultCallback
import sticker.StickerView
import strings.StringDecoder

// [onTouch] selects which variant of each callback runs.
open class TouchHandler(@JvmField val onTouch: Int) : IconEvent {

    companion object {
        @JvmStatic
        fun resolveEditor(clickListener: ActivityResultCaller): ActivityResultLauncher<Any?> {
            // registerForActivityResult must be called before the caller reaches STARTED, so this
            // belongs in setup code.
            return clickListener.registerForActivityResult(SelectorContract(0), ResultCallback(1))
        }
    }

    override fun onActionDown(view: StickerView, event: MotionEvent) {}

    /**
     * Rebuilds moveMatrix from downMatrix on every move, so transforms don't pile up across
     * events. Scale is the current distance over oldDistance and rotation is the angle change
     * since the gesture began, both around midPoint. Example: oldDistance 100 and distance 150
     * give scale 1.5.
     */
    override fun onActionMove(view: StickerView, event: MotionEvent) {
        when (onTouch)
        {
            10, 11, 12, 13 -> {}
            else -> {
                val sticker = view.handlingSticker
                if (sticker != null) {
                    val distance: Float
                    // Fixed-size stickers reuse oldDistance, so scale is exactly 1 and only
                    // rotation applies.
                    if (sticker is FixedSizeSticker) {
                        distance = view.oldDistance
                    } else {
                        val start: PointF = view.midPoint
                        distance = StickerView.calculateDistance(start.x, start.y, event.x, event.y)
                    }
                    val center: PointF = view.midPoint
                    val rotation = StickerView.calculateRotation(center.x, center.y, event.x, event.y)
                    val matrix: Matrix = view.moveMatrix
                    matrix.set(view.downMatrix)
                    val scale = distance / view.oldDistance
                    matrix.postScale(scale, scale, view.midPoint.x, view.midPoint.y)
                    matrix.postRotate(rotation - view.oldRotation, view.midPoint.x, view.midPoint.y)
                    view.handlingSticker.setMatrix(matrix)
                }
            }
        }
    }

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        when (onTouch)
        {
            // Derives the sticker's rotation from matrix values 0 and 1 and applies its negative
            // to a copy of downMatrix. Example: a sticker turned 30° has values[1] = -sin·s and
            // values[0] = cos·s, so atan2 gives -30° and the matrix is rotated by -30° about
            // midPoint.
            10 -> {
                val matrix: Matrix = view.moveMatrix
                matrix.set(view.downMatrix)
                val currentSticker = view.getCurrentSticker()
                val stickerMatrix = currentSticker.matrix
                val values = currentSticker.matrixValues
                stickerMatrix.getValues(values)
                val skew = values[1].toDouble()
                stickerMatrix.getValues(values)
                val angle = -Math.toDegrees(-Math.atan2(skew, values[0].toDouble())).toFloat()
                val center: PointF = view.midPoint
                matrix.postRotate(angle, center.x, center.y)
                view.handlingSticker.setMatrix(matrix)
            }
            11 -> {
                val sticker = view.handlingSticker
                val stickers = view.stickers
                // Removes the sticker only if the list holds it. On removal it logs an event,
                // hides the editor's tools layout (8 is View.GONE), clears handlingSticker if it
                // still refers to the removed sticker, and redraws.
                if (stickers.contains(sticker)) {
                    stickers.remove(sticker)
                    val actions = view.stickerActions
                    if (actions != null) {
                        val bundle = Bundle()
                        bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        EventLogger.log(bundle, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        (((actions as EditorCallbackAdapter).target as PhotoEditorActivity).binding as EditorBinding).toolsLayout.setVisibility(8)
                    }
                    if (view.handlingSticker === sticker) {
                        view.handlingSticker = null
                    }
                    view.invalidate()
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
            // Passes the handled sticker, which may be null, to stickerActions.
            12 -> view.stickerActions.onStickerAction(view.handlingSticker)
            13 -> {
                val sticker = view.handlingSticker
                if (sticker != null) {
                    // Puts midPoint at the sticker's own center, e.g. (100, 50) for 200×100.
                    // preScale(-1, 1) about that point mirrors it horizontally, and flipped is
                    // toggled so two flips restore it.
                    view.midPoint.set(sticker.getWidth() * 1.0f / 2.0f, sticker.getHeight() * 1.0f / 2.0f)
                    sticker.matrix.preScale(-1.0f, 1.0f, view.midPoint.x, view.midPoint.y)
                    sticker.flipped = !sticker.flipped
                    view.invalidate()
                }
            }
            else -> if (view.onStickerOperationListener != null) {
                val listener = view.onStickerOperationListener
                view.getCurrentSticker()
                listener.javaClass
            }
        }
    }

    private fun onTouchBegan(view: StickerView, event: MotionEvent)
    {
    }

    private fun onTouchMoved(view: StickerView, event: MotionEvent)
    {
    }

    private fun onTouchEnded(view: StickerView, event: MotionEvent)
    {
    }

    private fun onLongPress(view: StickerView, event: MotionEvent)
    {
    }

    private fun onDoubleTap(view: StickerView, event: MotionEvent)
    {
    }

    private fun onFling(view: StickerView, event: MotionEvent)
    {
    }

    private fun onScroll(view: StickerView, event: MotionEvent)
    {
    }

    private fun onSingleTap(view: StickerView, event: MotionEvent)
    {
    }

    private fun onScaleBegin(view: StickerView, event: MotionEvent)
    {
    }
}
