/*
 * Save job for a collage with two modes chosen by kind. Kind 0 caches a bitmap and passes the
 * resulting file to a TaskRunnable on the UI thread. Any other kind persists the whole collage: it
 * writes shape matrices into the work state, updates the entity record, writes the work as JSON
 * and saves a JPEG of the bitmap. It then sets a flag and posts a CollageUiRunnable back to the UI
 * thread.
 */
package app.collage.listeners

import android.graphics.Bitmap
import app.dispatch.TaskRunnable
import app.files.AppFileManager
import app.data.WorkStore
import strings.StringDecoder
import app.util2.BitmapFilters
import com.belralin.app.basic.utils.KMV
import com.belralin.app.collagex.CollageActivity
import java.io.File
import java.sql.Date

class SaveCollageTask(
    val activity: CollageActivity,
    val bitmap: Bitmap?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val thiz = activity
                val cacheFile = BitmapFilters.saveBitmapToCache(thiz, bitmap)
                // A null cache file means nothing is posted to the UI thread.
                if (cacheFile != null) {
                    thiz.runOnUiThread(TaskRunnable(2, thiz, cacheFile))
                }
            }
            else -> {


                if (activity.isFinishing) return
                val collageView = activity.collageView
                // Shape matrices are copied into work.states by list position before work is
                // serialized below, so the JSON holds the current transforms.
                for ((i, o) in collageView.shapes.withIndex()) {
                    val shape = o as CollageShape
                    collageView.work.states
                        .saveShapeMatrixValue(i, shape.contentMatrix)
                    collageView.work.states
                        .saveBitmapMatrixValue(i, shape.displayMatrix)
                }
                val entity = collageView.entity
                val work = collageView.work
                val id = entity.id
                // Width and height are truncated by toInt, so a collage width of 1080.7 is stored
                // as 1080.
                entity.width = work.collageWidth.toInt()
                entity.state = 0
                entity.height = work.collageHeight.toInt()
                WorkStore.workDao.update(entity)
                try {
                    val id = entity.id
                    // Serialization, the file write and the second DAO update share one try block.
                    // A failure in any of them skips the rest of that block but not the JPEG save
                    // after it.
                    val s1 = AppFileManager.gson.toJson(work)
                    val file =
                        AppFileManager.getEntityTempFile(entity)
                    File(file, StringDecoder.decode(
                            byteArrayOf(), byteArrayOf()
                        )
                    ).writeText(s1)
                    val date = Date(System.currentTimeMillis())
                    entity.updateTime = date
                    entity.state = 0
                    WorkStore.workDao.update(entity)
                    BitmapFilters.notifyEntityChanged(id, entity)
                } catch (t: Throwable) {
                    // failures while saving the work data are ignored
                }
                val bitmap = this.bitmap
                if (bitmap != null) {
                    BitmapFilters.saveBitmapAsJpeg(bitmap, AppFileManager.getEntityPath(entity))
                }
                // This notification runs whether or not the try block finished.
                BitmapFilters.notifyEntityChanged(id, entity)
                KMV.putBoolean(
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    true
                )
                activity.runOnUiThread(CollageUiRunnable(activity, 1))
            }
        }
    }
}
