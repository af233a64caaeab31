/*
 * Sorts activity.images in place on a background thread. Before that, onPreExecute shows progress
 * on the main thread; afterwards, onPostExecute hides it and gives the list to the adapter, also
 * on the main thread.
 */
package app.photoselector.bridge

import android.os.AsyncTask
import app.photo.model.ImageItem
import com.belralin.app.photoselector.PhotoSelectorActivity
import java.util.Comparator

/** Sorts the selector's images in the background by the given mode, then refreshes the list. */
@Suppress("DEPRECATION")
class ImageSortTask(
    val activity: PhotoSelectorActivity,
    val sortMode: Int,
) : AsyncTask<Any?, Void, Any?>() {

    override fun doInBackground(vararg params: Any?): Any? {
        val images = activity.images
        // Mode 2 orders by modified, oldest first; any mode other than 0 to 2 leaves the order
        // unchanged but still refreshes the adapter.
        when (sortMode) {
            0 -> images.sortWith(SortComparator(MultiOperation(2), 2))
            // Any exception while sorting is swallowed, so the list still reaches the adapter.
            1 -> try { images.sortWith(SortComparator(MultiOperation(3), 3)) } catch (e: Exception) {}
            2 -> images.sortWith(Comparator.comparingLong<Any> { (it as ImageItem).modified })
        }
        return null
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result as Void?)
        activity.hideProgress()
        activity.adapter!!.updateItems(activity.images)
    }

    override fun onPreExecute() {
        activity.showProgress()
        super.onPreExecute()
    }
}
