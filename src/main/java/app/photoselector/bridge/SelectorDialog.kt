package app.photoselector.bridge

import android.view.View
import com.belralin.app.photoselector.PhotoSelectorActivity

/** The photo selector's folder list, opened over the grid from the folder button. */
class SelectorDialog(val activity: PhotoSelectorActivity) {

    /**
     * Visibility is the only state kept, so show and dismiss are safe to call in any order.
     */
    val isShowing: Boolean
        get() = activity.binding.folderList.visibility == View.VISIBLE

    fun show() {
        // The folders are reloaded on every open; the arrow stays turned half a turn while the
        // list shows.
        activity.folderAdapter?.updateItems(activity.folders)
        activity.binding.folderList.visibility = View.VISIBLE
        activity.binding.arrowView.rotation = 180f
    }

    fun dismiss() {
        activity.binding.folderList.visibility = View.GONE
        activity.binding.arrowView.rotation = 0f
    }
}
