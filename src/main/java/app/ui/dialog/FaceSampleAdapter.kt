/*
 * Displays FaceSample items as rows, each showing the sample's image loaded from its url and a
 * background chosen by whether the sample is good. ListAdapter with ItemDiffCallback(2) works out
 * the changes between submitted lists. onCreateViewHolder binds the two image views by hand and
 * stores the binding on the holder, and onBindViewHolder then reads it.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import bindings.FaceSampleItemBinding
import com.bumptech.glide.Glide
import com.belralin.app.R
import com.belralin.app.basic.model.FaceSample
import diff.ItemDiffCallback
import strings.StringDecoder
import analytics.EventLogger

class FaceSampleAdapter : ListAdapter<FaceSample, ItemViewHolder>(ItemDiffCallback(2)) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val sample = currentList.get(position)
        // Glide loads the image asynchronously, tied to the item view, and replaces any earlier
        // request on that view when the row is rebound.
        Glide.with(holder.itemView)
            .load(sample?.url)
            .into(holder.binding!!.ivIcon as AppCompatImageView)

        // The background is set on every bind, so a recycled row never keeps the previous sample's
        // background.
        val background = if (sample!!.good) R.drawable.bg_like else R.drawable.bg_unlike
        (holder.binding!!.ivResult as AppCompatImageView).setBackgroundResource(background)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_face_sample,
            parent,
            false
        )

        // Views are bound by hand; the first one missing is reported by its resource name
        var missingId = 2131362424
        // Same lookup pattern as the dialogs: missingId names the view whose lookup failed.
        val ivIcon = EventLogger.findChildViewById(view, 2131362424) as AppCompatImageView?
        if (ivIcon != null) {
            missingId = 2131362425
            val ivResult = EventLogger.findChildViewById(view, 2131362425) as AppCompatImageView?
            if (ivResult != null) {
                val layout = view as ConstraintLayout
                val itemBinding = FaceSampleItemBinding(layout, ivIcon, ivResult, 5)
                val holder = ItemViewHolder(layout)
                // onBindViewHolder depends on this assignment through binding!!.
                holder.binding = itemBinding
                return holder
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }
}
