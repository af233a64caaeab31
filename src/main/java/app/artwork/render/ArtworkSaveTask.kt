/*
 * Carries out one of several artwork jobs, picked by mode. Mode 0 writes the work entity's state
 * and size to the database, stores the model's attributes as JSON in the entity directory, saves
 * the bitmap as a JPEG and then posts ArtworkUiTask action 2. Mode 1 caches the bitmap and posts
 * TaskRunnable code 22 with the file. Every other mode installs the bitmap as the model background
 * and requests a redraw.
 */
package app.artwork.render

import android.graphics.Bitmap
import strings.StringDecoder
import app.data.WorkStore
import app.dispatch.TaskRunnable
import app.files.AppFileManager
import app.util2.BitmapFilters
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.basic.utils.KMV
import java.io.File
import java.sql.Date

    class ArtworkSaveTask(
        val activity: ArtworkActivity,
        val bitmap: Bitmap?,
        val mode: Int
    ) : Runnable {
        override fun run() {
            val host = activity
            when (mode) {
                0 -> {
                    val initialMode = ArtworkActivity.INITIAL_MODE
                    val applicationContext = host.applicationContext
                    // Mode 0 needs host.workEntity to be set; the !! throws before anything is
                    // written.
                    val workEntity = host.workEntity!!
                    val model = host.artworkModel
                    val id = workEntity.id
                    workEntity.state = 0
                    // Width and height are truncated with toInt, so 1080.9 becomes 1080.
                    workEntity.width = model.attrs.width.toInt()
                    val attrs = model.attrs
                    workEntity.height = attrs.height.toInt()
                    WorkStore.workDao.update(workEntity)
                    model.syncAttrs(applicationContext)
                    // A failure anywhere in this block is caught and dropped, and the JPEG save,
                    // change notice and UI callback below still run.
                    try {
                        val currentId = workEntity.id
                        model.syncAttrs(applicationContext)
                        val json = AppFileManager.gson.toJson(attrs)
                        val entityDir = AppFileManager.getEntityFile(workEntity)
                        File(entityDir, StringDecoder.decode(byteArrayOf(), byteArrayOf())).writeText(json)
                        workEntity.updateTime = Date(System.currentTimeMillis())
                        WorkStore.workDao.update(workEntity)
                        BitmapFilters.notifyEntityChanged(currentId, workEntity)
                    } catch (t: Throwable) {
                    }
                    // With a null bitmap no JPEG is written, but the change notice and UI callback
                    // still follow.
                    if (bitmap != null) {
                        BitmapFilters.saveBitmapAsJpeg(bitmap, BitmapFilters.getArtworkPath(workEntity))
                    }
                    BitmapFilters.notifyEntityChanged(id, workEntity)
                    KMV.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                    host.runOnUiThread(ArtworkUiTask(host, 2))
                }

                1 -> {
                    val initialMode = ArtworkActivity.INITIAL_MODE
                    val file = BitmapFilters.saveBitmapToCache(host, bitmap)
                    // A null result from saveBitmapToCache means nothing is posted to the UI.
                    if (file != null) {
                        host.runOnUiThread(TaskRunnable(22, host, file))
                    }
                }

                2 -> {
                    // Mode 2 and every mode above 2 need a non-null bitmap, since the !! throws on
                    // null.
                    host.artworkModel.setImageBackground(bitmap!!, false, 0)
                    host.artworkView.postInvalidate()
                }

                else -> {
                    // Any mode outside 0 to 2 lands here and, unlike mode 2, also shows flipper
                    // child 2 after changing the background.
                    host.artworkModel.setImageBackground(bitmap!!, true, 50)
                    host.setFlipperChild(2)
                    host.artworkView.postInvalidate()
                }
            }
        }
    }
