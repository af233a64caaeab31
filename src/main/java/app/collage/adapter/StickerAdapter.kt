/*
 * Binds one sticker cell for each entry in ResourceTables.icons, using the entry's resourceId as
 * the cell background. The cell at selectedIndex is painted selectedColor and every other cell
 * normalColor. Clicks go to an ItemClickListener made at bind time with this adapter, the position
 * and the constant 2.
 */
package app.collage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belralin.app.R
import app.collage.ui.ColorSelectListener
import app.collage.ui.ItemClickListener
import app.collage.ui.SelectableAdapter
import app.crypto.ResourceTables

class StickerAdapter(val colorSelectListener: ColorSelectListener, val normalColor: Int, val selectedColor: Int) : SelectableAdapter() {
    /**
     * It starts at 0, so the first sticker shows as selected at first.
     */
    @JvmField
    var selectedIndex: Int = 0

    override fun getItemCount(): Int {
        return ResourceTables.icons.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val stickerViewHolder = viewHolder as StickerViewHolder
        val decal = ResourceTables.icons[i]
        stickerViewHolder.stickerView!!.setBackgroundResource(decal.resourceId)
        // A new listener on each bind keeps the captured position right after a view holder is
        // recycled.
        viewHolder.itemView.setOnClickListener(ItemClickListener(this, i, 2))
        if (this.selectedIndex == i) {
            viewHolder.itemView.setBackgroundColor(selectedColor)
        } else {
            viewHolder.itemView.setBackgroundColor(normalColor)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val frameView = LayoutInflater.from(viewGroup.context).inflate(R.layout.sticker_frame_layout, null as ViewGroup?)
        val viewHolder = StickerViewHolder(frameView)
        viewHolder.stickerView = frameView.findViewById(R.id.frame_sticker)
        // No click listener is set here, because onBindViewHolder sets one for each position.
        return viewHolder
    }
}
