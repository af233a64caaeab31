/*
 * Shows a fixed palette of color swatches in a RecyclerView and tracks one selected position. The
 * colors are parsed once, at construction, from a string table. selectedIndex is shared by
 * clearSelection, selectColor, onClick and onBindViewHolder, so a rebind always shows the current
 * choice. onClick needs recyclerView, which is set only in onAttachedToRecyclerView, so the
 * adapter must be attached before any click. A click repaints the old and new items directly, then
 * reports the color and position to the listener.
 */
package app.collage.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.collage.ui.ColorSelectListener
import app.collage.ui.SelectableAdapter
import app.crypto.ResourceTables
import com.belralin.app.R

class ColorAdapter(val listener: ColorSelectListener, val normalColor: Int, val selectedColor: Int) :
    SelectableAdapter(), View.OnClickListener {

    /**
     * -1 means nothing is selected. It starts at 0, so the first swatch is highlighted before
     * anything is chosen.
     */
    @JvmField
    var selectedIndex: Int = 0
    val colors: ArrayList<Int> = ArrayList()
    var recyclerView: RecyclerView? = null

    init {
        // Each entry must be a string that Color.parseColor accepts. Otherwise it throws
        // IllegalArgumentException and the adapter cannot be built.
        for (color in ResourceTables.emptyNames) {
            colors.add(Color.parseColor(color))
        }
    }

    override fun clearSelection() {
        this.selectedIndex = -1
    }

    fun selectColor(color: Int) {
        // The old position is refreshed first, so its highlight is dropped when it rebinds.
        if (this.selectedIndex >= 0) {
            this.notifyItemChanged(this.selectedIndex)
        }

        val colorList = colors
        var j = 0
        // This is a linear search, and the first equal color wins. With colors [A, B, B],
        // selectColor(B) selects index 1.
        for (i in colorList.indices) {
            val color2 = colors[i]
            if (color == color2) {
                this.selectedIndex = j
                this.notifyItemChanged(j)
                return
            }

            ++j
        }

        this.selectedIndex = -1
        this.notifyItemChanged(selectedIndex)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val colorViewHolder = viewHolder as ColorViewHolder
        val color = colors[i]
        colorViewHolder.colorView.setBackgroundColor(color)
        if (this.selectedIndex == i) {
            colorViewHolder.itemView.setBackgroundColor(selectedColor)
        } else {
            colorViewHolder.itemView.setBackgroundColor(normalColor)
        }
    }

    override fun onClick(view: View) {
        // The clicked view's adapter position picks both the color and the new selection.
        val childPosition = recyclerView!!.getChildPosition(view)
        // The previous holder is null when its row is off screen. It then gets normalColor on its
        // next bind, because selectedIndex has already changed.
        val previousHolder = recyclerView!!.findViewHolderForPosition(selectedIndex)
        if (previousHolder != null && previousHolder.itemView != null) {
            previousHolder.itemView.setBackgroundColor(normalColor)
        }

        val color = colors[childPosition]
        listener.onRangeChanged(color, childPosition)
        this.selectedIndex = childPosition
        view.setBackgroundColor(selectedColor)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Inflating with no parent means the inflater applies no layout params from the item's
        // root.
        val frameView = LayoutInflater.from(viewGroup.context).inflate(R.layout.color_frame_layout, null as ViewGroup?)
        val viewHolder = ColorViewHolder(frameView)
        viewHolder.colorView = frameView.findViewById(R.id.selection_color)
        frameView.setOnClickListener(this)
        return viewHolder
    }
}
