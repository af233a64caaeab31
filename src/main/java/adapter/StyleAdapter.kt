/*
 * Lists one group's styles in a RecyclerView. setItems hands a copy of the styles to the diffing
 * list, and each row shows the style's name and a thumbnail loaded by Glide. A tap passes that
 * Style to onItemClick.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belralin.app.R
import com.belralin.app.basic.model.Style
import com.bumptech.glide.Glide

/** The styles of one catalog group: each shows its picture and name; a tap hands the style to [onItemClick]. */
class StyleAdapter(diffCallback: DiffUtil.ItemCallback<Any>) : ListAdapter<Any, StyleAdapter.StyleHolder>(diffCallback) {

    @JvmField
    var onItemClick: ((Style) -> Any?)? = null

    class StyleHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The item_style layout must contain both ids; if either is missing, the holder throws
         * when it is created.
         */
        val thumbnail: AppCompatImageView = view.findViewById(R.id.style_thumbnail)!!
        val name: AppCompatTextView = view.findViewById(R.id.style_name)!!
    }

    fun setItems(items: List<Style>?) {
        // A null list passes null to submitList, which empties the adapter. Otherwise a new
        // ArrayList is built, so later changes to the caller's list don't reach the diff.
        submitList(items?.let { ArrayList<Any>(it) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleHolder {
        return StyleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_style, parent, false))
    }

    override fun onBindViewHolder(holder: StyleHolder, position: Int) {
        // Every item must be a Style, or the cast throws.
        val style = getItem(position) as Style
        holder.name.text = style.name
        Glide.with(holder.itemView).load(style.thumbnail).into(holder.thumbnail)
        // onItemClick is read when the row is tapped; while it is null, taps do nothing.
        holder.itemView.setOnClickListener { onItemClick?.invoke(style) }
    }
}
