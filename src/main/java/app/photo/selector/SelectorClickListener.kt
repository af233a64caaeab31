package app.photo.selector

import android.view.View
import android.widget.Toast
import app.bitmap.SelectionSet
import app.photo.model.ImageItem
import app.photoselector.bridge.SelectionCountRunnable
import com.belralin.app.R
import com.belralin.app.photoselector.PhotoSelectorActivity

/**
 * A tap on a SelectionSet (mode 1) selector cell: kind 0 its select button, kind 1 its image. Either picks
 * the image while the selection is under its limit, then redraws the cell.
 */
class SelectorClickListener(
    val adapter: SelectionSet,
    val holder: SelectorViewHolder,
    val item: ImageItem,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Throws if the adapter's source is not a PhotoSelectorActivity, or if its config or
        // selection is null.
        val activity = adapter.source as PhotoSelectorActivity
        val max = activity.selectionConfig!!.maxCount
        // Strictly below maxCount: with a limit of 3 and 3 already picked, the tap only shows the
        // limit toast.
        if (activity.selectedPhotos!!.items.size < max) {
            activity.selectPhoto(item, SelectionCountRunnable(activity, 1))
        } else {
            Toast.makeText(activity, activity.getString(R.string.max_selection_text_limit, max), Toast.LENGTH_SHORT).show()
        }
        // The cell is redrawn in both cases; a detached holder gives -1, which the range check
        // skips.
        val position = holder.layoutPosition
        if (position >= 0 && position < adapter.itemCount) {
            adapter.notifyItemChanged(position)
        }
    }
}
