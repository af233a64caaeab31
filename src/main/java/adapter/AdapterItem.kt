/*
 * Shows sample faces in a RecyclerView. Each row is one inflated AppCompatImageView that Glide
 * fills from the sample's url, and a tap passes that FaceSample to onItemClick. The ItemCallback
 * passed in decides how list updates are diffed.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belralin.app.R
import com.belralin.app.basic.model.FaceSample
import com.bumptech.glide.Glide

/** The sample faces of the face-swap screen: each shows its picture; a tap hands the sample to [onItemClick]. */
class AdapterItem(diffCallback: DiffUtil.ItemCallback<Any>) : ListAdapter<Any, AdapterItem.SampleHolder>(diffCallback) {

    /**
     * Null until set, and while null a tap does nothing. Whatever the callback returns is ignored.
     */
    @JvmField
    var onItemClick: ((FaceSample) -> Any?)? = null

    class SampleHolder(val image: AppCompatImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SampleHolder {
        /**
         * The root of item_sample_face must be an AppCompatImageView, or this cast throws.
         */
        return SampleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sample_face, parent, false) as AppCompatImageView)
    }

    override fun onBindViewHolder(holder: SampleHolder, position: Int) {
        // Items are held as Any, so each one must be a FaceSample or the cast throws.
        val sample = getItem(position) as FaceSample
        Glide.with(holder.itemView).load(sample.url).into(holder.image)
        // The listener is read at tap time, so assigning it after binding still takes effect.
        holder.itemView.setOnClickListener { onItemClick?.invoke(sample) }
    }
}
