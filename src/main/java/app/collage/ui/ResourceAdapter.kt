/*
 * Lists drawable resources as square image items with one highlighted selection. Each bound item
 * gets an ItemClickListener with action 0, which moves the selection and calls the listener. The
 * ids array sets the item count, and each entry is both the image shown and, when indexed is true,
 * the value reported on a tap. The click handler uses the RecyclerView captured on attach to find
 * the old row.
 */
package app.collage.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belralin.app.R

class ResourceAdapter(
        val resourceIds: IntArray,
        val listener: ColorSelectListener?,
        val normalColor: Int,
        val selectedColor: Int,
        val indexed: Boolean
)
    : SelectableAdapter() {

    var recyclerView: RecyclerView? = null
    var selectedPosition = 0
    /**
     * This is always true, so every bound item is colored and given a click listener.
     */
    val clickable = true

    override fun clearSelection() {
        selectedPosition = -1
    }

    override fun getItemCount(): Int {
        return resourceIds.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val colorItem = vh as ColorItem
        val resourceId = resourceIds[position]

        colorItem.image.setImageResource(resourceId)
        if (clickable) {
            if (selectedPosition == position) {
                colorItem.itemView.setBackgroundColor(selectedColor)
            } else {
                colorItem.itemView.setBackgroundColor(normalColor)
            }
            // A new listener is made on each bind and carries the current position, so a reused
            // holder reports the position it was last bound to.
            colorItem.itemView.setOnClickListener(ItemClickListener(this, position, 0))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.color_item_square, null)
        val colorItem = ColorItem(view)

        colorItem.image = view.findViewById(R.id.colorImageView)
        return colorItem
    }
}
