/*
 * Shows a strip of bitmaps taken from a collage model, one square item each, and tracks one
 * selected position. The bitmaps are copied into the adapter's own list when it is built, so
 * bitmaps added to the model's list later do not appear. Binding paints each item's background
 * with the selected or normal color. A click repaints the old selected item, reports the tapped
 * position to the listener, then marks the tapped view. Clicks use the RecyclerView captured when
 * the adapter is attached.
 */
package app.collage.ui

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.collage.layout.CollageLayoutBase
import app.collage.listeners.CollageSelector
import com.belralin.app.R

class BitmapStripAdapter(
        model: CollageLayoutBase,
        val listener: CollageSelector?,
        val normalColor: Int,
        val selectedColor: Int)
    : SelectableAdapter(), View.OnClickListener {
    var recyclerView: RecyclerView? = null
    /**
     * Starts at 0, so the first item is highlighted before any click; clearSelection sets -1,
     * which matches no position, so nothing is highlighted.
     */
    var selectedPosition = 0
    val bitmaps: ArrayList<Bitmap> = ArrayList()
    lateinit var model: CollageLayoutBase

    init {
        this.model = model
        bitmaps.addAll(this.model.bitmaps)
    }

    override fun clearSelection() {
        selectedPosition = -1
    }

    override fun getItemCount(): Int {

        return bitmaps.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val holder = vh as ColorItem
        val bitmap = bitmaps[position]

        holder.image.setImageBitmap(bitmap)
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(selectedColor)
        } else {
            holder.itemView.setBackgroundColor(normalColor)
        }
    }

    override fun onClick(view: View) {
        val position = recyclerView!!.getChildPosition(view)
        // The old highlight is cleared directly on its holder, and this is skipped when no holder
        // is found for that position.
        val holder = recyclerView!!.findViewHolderForPosition(selectedPosition)
        if (holder != null) {
            holder.itemView.setBackgroundColor(normalColor)
        }
        listener!!.select(position, position)
        selectedPosition = position
        // The tapped view is recolored at once, and a later rebind keeps that color because
        // selectedPosition now equals this position.
        view.setBackgroundColor(selectedColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.color_item_square, null)
        val holder = ColorItem(view)
        holder.image = view.findViewById(R.id.colorImageView)

        // The adapter itself serves as the listener for every item, and onClick recovers the
        // position from the view.
        view.setOnClickListener(this)
        return holder
    }
}
