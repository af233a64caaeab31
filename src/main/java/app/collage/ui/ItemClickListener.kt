/*
 * Handles a tap on one adapter item, with the adapter, the item's position and an action code
 * fixed when the listener is made. Action 0 moves a ResourceAdapter's selection and reports either
 * the resource id or the position. Action 1 moves a RatioAdapter's selection and rebuilds the
 * collage view's bitmap, canvas, matrices and shapes at the chosen aspect ratio. Any other code
 * moves a StickerAdapter's selection. Each branch casts the owner to the type it expects, so the
 * action must match the adapter that created the listener.
 */
package app.collage.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.collage.listeners.CollageShape
import app.collage.adapter.StickerAdapter

/**
 * action:
 * 0 = ResourceAdapter item selection
 * 1 = RatioAdapter apply collage size
 * other = StickerAdapter select sticker
 */
class ItemClickListener(
    val owner: SelectableAdapter,
    val position: Int,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val adapter = owner as ResourceAdapter
                val recyclerView = adapter.recyclerView!!
                val oldPosition = adapter.selectedPosition

                // Clears the old highlight now if its row is laid out, then also requests a rebind
                // so that row is redrawn from selectedPosition.
                recyclerView.findViewHolderForPosition(oldPosition)?.itemView?.setBackgroundColor(adapter.normalColor)
                val previousPosition = adapter.selectedPosition
                // A cleared selection is -1, so there is no old row to refresh.
                if (previousPosition >= 0) {
                    adapter.notifyItemChanged(previousPosition)
                }

                adapter.selectedPosition = position
                // When indexed, the first argument is the resource id, not the position; for
                // example, with resourceIds [r0, r1], a tap on 1 reports r1 and 1.
                if (adapter.indexed) {
                    adapter.listener!!.onRangeChanged(adapter.resourceIds[position], position)
                } else {
                    adapter.listener!!.onRangeChanged(position, position)
                }
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            1 -> {
                val adapter = owner as RatioAdapter
                val oldPosition = adapter.selectedIndex
                if (oldPosition >= 0) {
                    adapter.notifyItemChanged(oldPosition)
                }
                adapter.notifyItemChanged(position)

                val host = adapter.host
                if (host != null) {
                    val ratio = adapter.ratios[position]
                    val activity = host.activity
                    val collageView = activity.collageView
                    val size = activity.displayWidth
                    // Keep the width and derive the height from the chosen ratio
                    val width = size.toFloat()
                    // Example: with a display width of 1080 and a ratio of numerator 4 and
                    // denominator 3, the height is 1080 × 3 / 4 = 810, so the collage becomes 1080
                    // × 810.
                    val height = size.toFloat() * ratio.denominator / ratio.numerator
                    // Skips the rebuild when either side is zero or negative, because createBitmap
                    // needs positive sizes.
                    if (!(width <= 0f) && !(height <= 0f)) {
                        collageView.collageWidth = width
                        collageView.collageHeight = height
                        // A new bitmap, with a canvas drawing into it, replaces the old one. The
                        // frame and collage matrices are then recomputed for the new size before
                        // each shape resets to its default.
                        collageView.collageBitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
                        collageView.collageCanvas = Canvas(collageView.collageBitmap!!)
                        collageView.frame.updateMatrix()
                        collageView.frame.updateBitmap()
                        collageView.updateCollageMatrix(-1, -1)
                        val shapeCount = collageView.shapeCount
                        for (i in 0 until shapeCount) {
                            val shape = collageView.shapes[i] as CollageShape
                            shape.initDefaultShape()
                        }
                        // Requests a redraw, which postInvalidate allows from any thread.
                        collageView.postInvalidate()
                    }
                }
                // The new index is stored only after the resize, and the row is rebound again so
                // it draws as selected.
                adapter.selectedIndex = position
                adapter.notifyItemChanged(position)
            }
            else -> {
                val adapter = owner as StickerAdapter
                // The sticker listener is told first, and then the old and new rows are refreshed
                // around the index change.
                adapter.colorSelectListener.onRangeChanged(position, position)
                adapter.notifyItemChanged(adapter.selectedIndex)

                adapter.selectedIndex = position
                adapter.notifyItemChanged(position)
            }
        }
    }
}
