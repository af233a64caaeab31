/*
 * Queries the MediaStore images table on a background thread and keeps the files that exist, are
 * supported and are at most 20 MB. Each kept file goes into the activity's cached list and is
 * counted under its parent folder in folderMap. Each found image is also posted to the grid
 * adapter on the UI thread. onPreExecute first clears the activity's shared cached, folders and
 * scanned lists and the adapter. onPostExecute then copies the folder entries into the activity
 * sorted by count, sets the folder button listener and switches to folder 0.
 */
package app.photoselector.bridge

import android.os.AsyncTask
import android.provider.MediaStore
import com.belralin.app.R
import com.belralin.app.photoselector.PhotoSelectorActivity
import java.io.File
import java.util.HashMap
import databinding.PhotoSelectorBinding
import app.photo.model.ImageItem
import app.photo.model.MediaKind
import app.photo.model.PhotoItem
import strings.StringDecoder

class MediaQueryTask(val activity: PhotoSelectorActivity) :
  AsyncTask<Void, Void, String>() {
  /**
   * Keyed by parent directory path, plus one all-pictures entry. It is written only in
   * doInBackground and read in onPostExecute.
   */
  val folderMap = HashMap<String, PhotoItem>()

  override fun onProgressUpdate(vararg values: Void) {
    // No-op: media query does not report incremental progress.
  }

  override fun doInBackground(vararg params: Void): String {
    try {
      val allLabel = activity.getString(R.string.cs_local_pictures)
      // all is the activity's cached list itself, not a copy, so every add below fills cached.
      val all = activity.cached
      val allFolder = PhotoItem()
      val allCount = all.size
      allFolder.name = allLabel
      allFolder.cover = ""
      allFolder.path = ""
      // cached was cleared in onPreExecute, so this starts at 0 and is set again when the cursor
      // runs out.
      allFolder.count = allCount
      folderMap[""] = allFolder
      val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

      val projection = emptyArray<String>()

      val sortOrder = StringDecoder.decode(byteArrayOf(), byteArrayOf())

      // If query returns null, nothing is collected and only the all-pictures entry reaches
      // onPostExecute.
      var cursor = activity.contentResolver.query(uri, projection, null, null, sortOrder)
      if (cursor != null) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column; the outer
        // catch absorbs it.
        val dataIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        while(true) {
          val hasNext = cursor.moveToNext()
          if (!hasNext) {
            // Reached only at the end of the cursor. At that point the total equals the number of
            // images added to cached.
            allFolder.count = all.size
            cursor.close()
            return ""
          }

          val absPath = cursor.getString(dataIndex)
          val file = File(absPath)
          var size = file.exists()
          if (size) {
            val len = file.length()
            val limit = 20L
            // Files larger than 20 MB are skipped.
            if (len / 1048576 <= limit) {
              val isMedia = activity.isSupported(file)
              val parentPath = file.parent
              // The folder is looked up before the media check, but entries are created only for
              // supported files. Folders with no supported images therefore never appear.
              var parentFile = folderMap[parentPath]
              if (isMedia) {
                if (parentFile == null) {
                  val name = file.parentFile.name
                  val path = file.parent
                  val item = PhotoItem()
                  item.name = name
                  // The first supported image found in a folder becomes its cover. The count
                  // starts at 0 and is raised just below, so it is 1 after that image.
                  item.cover = absPath
                  item.path = path
                  item.count = 0
                  folderMap[parentPath] = item
                  parentFile = item
                }
                val parent = parentFile!! as PhotoItem
                var count = parent.count
                // A folder with three supported images ends at count 3.
                parent.count = count + 1
                val kind = MediaKind.IMAGE
                val name = file.name
                val modified = file.lastModified()
                val imageItem = ImageItem(kind, name, absPath, absPath, modified)
                all.add(imageItem)
                // Shows the image in the grid as soon as it is found.
                val r = Runnable { activity.adapter?.let { it.items.add(imageItem); it.notifyItemInserted(it.items.size) } }
                // The adapter's list is changed only on the UI thread. Each Runnable captures its
                // own imageItem.
                activity.runOnUiThread(r)
              }
            }
          }
        }
      }
    } catch (e: Throwable) {
      // Errors are ignored; whatever was collected so far is kept.
    }

    // Also reached after a caught error or a null cursor; onPostExecute ignores the result.
    return ""
  }

  override fun onPreExecute() {
    // These lists are shared with DirectoryScanTask and the adapter. Clearing them on the main
    // thread before doInBackground starts keeps a new query from appending to old results.
    activity.cached.clear()
    activity.folders.clear()
    activity.scanned.clear()
    val adapter = activity.adapter
    if (adapter != null) {
      val items = adapter.items
      // notifyDataSetChanged is sent only when there was something to remove.
      if (!items.isEmpty()) {
        items.clear()
        adapter.notifyDataSetChanged()
      }
    }
  }

  override fun onPostExecute(result: String) {
    val folders = folderMap.values
    activity.folders.addAll(folders)
    // MultiOperation type 1 compares b.count with a.count, so larger folders come first. No single
    // folder can outrank the all-pictures entry, because its count is the total of all of them.
    val lambda = MultiOperation(1)
    val comparator = SortComparator(lambda, 1)
    activity.folders.sortWith(comparator)
    val binding = activity.binding
    val listener = ColorItem(activity, 2)
    binding.folderButton.setOnClickListener(listener)
    PhotoSelectorActivity.switchFolder(activity, 0, false)
  }
}
