/*
 * Shows a row of image choices from imageResIds and writes the chosen index into the filter state
 * of a FilterFragment. imageResIds and host are lateinit, so both must be assigned before the list
 * binds or is clicked. selectImage also needs editorRef. Selection lives in selectedIndex, with
 * selectedView as the highlighted view, and is painted with the normalBackground or
 * selectedBackground resources. A click updates the highlight, sets filterType, and then has the
 * host fragment reload its filters.
 */
package app.collage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.filter.ui.FilterFragment
import app.picker.adapter.ImageViewHolder
import com.belralin.app.R
import editor.EditorRef

class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    var normalBackground = 0
    var selectedBackground = 0
    var selectedIndex = 0
    var recyclerView: RecyclerView? = null
    /**
     * This is the view that was last highlighted, so selectImage can reset it without a lookup.
     */
    var selectedView: View? = null

    lateinit var imageResIds: IntArray

    var editorRef: EditorRef? = null
    lateinit var host: EditorRef

    fun selectImage(index: Int) {
        if (selectedView != null) {
            selectedView!!.setBackgroundResource(normalBackground)
        }

        // getChildAt indexes the child views that are attached now, not adapter positions. It
        // returns null when index is past them, and then nothing is highlighted.
        selectedView = recyclerView!!.getChildAt(index)
        if (selectedView != null) {
            selectedView!!.setBackgroundResource(selectedBackground)
        }

        selectedIndex = index
        (editorRef!!.fragment as FilterFragment).filterState!!.filterType = index
    }

    override fun getItemCount(): Int {
        return imageResIds.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val imageViewHolder = viewHolder as ImageViewHolder
        val resId = imageResIds[i]
        imageViewHolder.icon!!.setImageResource(resId)
        if (selectedIndex == i) {
            imageViewHolder.itemView.setBackgroundResource(selectedBackground)
        } else {
            imageViewHolder.itemView.setBackgroundResource(normalBackground)
        }
    }

    override fun onClick(view: View) {
        // The previous holder can be null if that row is scrolled away. It then takes
        // normalBackground on rebind, since selectedIndex changes below.
        val position = recyclerView!!.getChildPosition(view)
        val previousHolder = recyclerView!!.findViewHolderForPosition(selectedIndex)
        if (previousHolder != null && previousHolder.itemView != null) {
            previousHolder.itemView.setBackgroundResource(normalBackground)
        }

        selectedIndex = position

        // editorRef is optional on this path, unlike in selectImage.
        if(editorRef != null) {
            (editorRef!!.fragment as FilterFragment).filterState!!.filterType = position
        }

        view.setBackgroundResource(selectedBackground)
        selectedView = view
        val fragment = host.fragment as FilterFragment
        // filterType is set again from the fragment's own filterAdapter selection right before the
        // reload, so loadFilters sees that value.
        fragment.filterState!!.filterType = fragment.filterAdapter!!.selectedIndex
        fragment.loadFilters()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val frameView = LayoutInflater.from(viewGroup.context).inflate(R.layout.image_frame_layout, null as ViewGroup?)
        val viewHolder = ImageViewHolder(frameView)
        viewHolder.icon = frameView.findViewById<ImageView>(R.id.frame_image)
        // One adapter instance listens to every item, and the position is resolved at click time.
        frameView.setOnClickListener(this)
        return viewHolder
    }
}
