package app.photoselector.bridge

import android.os.AsyncTask
import app.collage.listeners.ViewBinderFactory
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
        when (sortMode) {
            0 -> images.sortWith(HideKeyboardTask(AspectRatio(2), 2))
            1 -> try { images.sortWith(HideKeyboardTask(AspectRatio(3), 3)) } catch (e: Exception) {}
            2 -> images.sortWith(Comparator.comparingLong<Any>(HomeMenuAction(ViewBinderFactory(2))))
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
