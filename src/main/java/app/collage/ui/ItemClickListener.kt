package app.collage.ui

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

                recyclerView.findViewHolderForPosition(oldPosition)?.itemView?.setBackgroundColor(adapter.normalColor)
                val previousPosition = adapter.selectedPosition
                if (previousPosition >= 0) {
                    adapter.notifyItemChanged(previousPosition)
                }

                adapter.selectedPosition = position
                if (adapter.indexed) {
                    adapter.listener!!.select(adapter.resourceIds[position], position)
                } else {
                    adapter.listener!!.select(position, position)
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
                    val ratio = adapter.ratios[position] as RatioItem
                    val activity = host.activity
                    val collageView = activity.collageView
                    val size = activity.collageSize
                    // Keep the width and derive the height from the chosen ratio
                    val width = size.toFloat()
                    val height = (size * ratio.height / ratio.width).toFloat()
                    if (!(width <= 0f) && !(height <= 0f)) {
                        collageView.setCollageWidth(width)
                        collageView.setCollageHeight(height)
                        collageView.getFrame().update()
                        val shapeCount = collageView.getShapeCount()
                        for (i in 0 until shapeCount) {
                            val shape = collageView.shapes[i] as CollageShape
                            collageView.getCollageWidth()
                            collageView.getCollageHeight()
                            shape.updateLayout()
                        }
                        collageView.postInvalidate()
                    }
                }
                adapter.selectedIndex = position
                adapter.notifyItemChanged(position)
            }
            else -> {
                val adapter = owner as StickerAdapter
                adapter.listener.select(position, position)
                adapter.notifyItemChanged(adapter.selectedIndex)

                adapter.selectedIndex = position
                adapter.notifyItemChanged(position)
            }
        }
    }
}
