/*
 * Lists the supported image files in one directory on a background thread and puts them into the
 * activity's shared scanned list, ordered by modification time. When the path is empty, it copies
 * the activity's cached list instead. onPreExecute shows the loading view only when refresh is
 * set, and onPostExecute always hides it before handing scanned to the adapter on the main thread.
 */
package app.photoselector.bridge

import android.os.AsyncTask
import android.text.TextUtils
import com.belralin.app.photoselector.PhotoSelectorActivity
import java.io.File
import app.photo.model.ImageItem
import app.photo.model.MediaKind
import strings.StringDecoder

class DirectoryScanTask(
  val activity: PhotoSelectorActivity,
  val path: String,
  val refresh: Boolean
) : AsyncTask<Void, Void, String>() {
  override fun onProgressUpdate(vararg values: Void) {
    // No-op: directory scanner does not report incremental progress.
  }

  override fun doInBackground(vararg params: Void): String {
    // Clearing scanned first keeps results from an earlier scan out of this one.
    activity.scanned.clear()
    if (!TextUtils.isEmpty(path)) {
      val file = File(path)
      StringDecoder.decode(byteArrayOf(), byteArrayOf())
      StringDecoder.decode(byteArrayOf(), byteArrayOf())
      val folders = file.isDirectory

      // A path that is a plain file or does not exist leaves scanned empty, and onPostExecute
      // still passes that empty list to the adapter.
      if (folders) {
        // listFiles returns null when the directory cannot be read, so the empty array leaves
        // scanned empty.
        val contents = file.listFiles() ?: arrayOf()
        val length = contents!!.size
        var i = 0

        while (i < length) {
          val item = contents[i]
          // The size test below uses integer division by 1048576. A file of 22,020,095 bytes gives
          // 20 and is kept; one of 22,020,096 bytes gives 21 and is dropped.
          if (item.exists()) {
            val isMedia = activity.isSupported(item)
            // Only plain files of at most 20 MB are listed.
            if (!item.isDirectory && isMedia && item.length() / 1048576 <= 20L) {
              val imageItem = ImageItem(
                MediaKind.IMAGE,
                item.name,
                item.absolutePath,
                item.absolutePath,
                item.lastModified()
              )
              activity.scanned.add(imageItem)
            }
          }
          i++
        }

        // A failing sort is swallowed, and scanned keeps listing order. MultiOperation type 0
        // compares b.modified with a.modified, so newer files sort first.
        try {
          val lambda = MultiOperation(0)
          val comparator = SortComparator(lambda, 0)
          activity.scanned.sortWith(comparator)
        } catch (ignored: Exception) {
        }
      }
    } else {
      StringDecoder.decode(byteArrayOf(), byteArrayOf())
      StringDecoder.decode(byteArrayOf(), byteArrayOf())
      // cached is the list that MediaQueryTask fills with every image it found.
      activity.scanned.addAll(activity.cached)
    }

    return ""
  }

  override fun onPreExecute() {
    if (refresh) {
      activity.showLoading()
    }
  }

  override fun onPostExecute(result: String) {
    activity.hideLoading()
    // The adapter is updated only when a directory was scanned or a refresh was requested.
    if (!TextUtils.isEmpty(path) || refresh) {
      val adapter = activity.adapter
      if (adapter != null) {
        adapter.updateItems(activity.scanned)
      }
    }
  }
}
