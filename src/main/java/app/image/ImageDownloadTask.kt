/*
 * Fetches a bitmap for imageUrl in up to five attempts, either through Glide with disk caching
 * turned off or through CyneTix.decodeBitmap, chosen by a prefix check on the URL. It then writes
 * the bitmap as a JPEG, stores a WorkEntity of type DOWNLOAD, posts a WorkEntityKey on the default
 * EventBus, logs an analytics event and hands the stored path to onResult. A failure calls
 * onResult with false and a message instead of a path.
 */
package app.image

import analytics.EventLogger
import app.files.AppFileManager
import app.files.WorkEntityKey
import app.bundle.BundleFactory
import org.greenrobot.eventbus.EventBus
import app.util2.BitmapFilters
import cynetix.CyneTix
import app.data.WorkStore
import model.WorkType
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belralin.app.db.entity.WorkEntity
import java.sql.Date
import kotlinx.coroutines.delay
import strings.StringDecoder

/**
 * 下载图片
 */
class ImageDownloadTask(
    private val context: Context,
    private val onResult: (Boolean, String?) -> Any?,
    private val imageUrl: String,
) {

    // 执行下载操作
    suspend fun run() {
        var bitmap: Bitmap?

        var requestBitmap: Bitmap? = null
        // count is the zero-based attempt index and max is the attempt limit. An attempt that
        // returns null without throwing moves straight to the next attempt, without the 500 ms
        // pause.
        var count = 0
        val max = 5
        while (count < max) {
            try {
                requestBitmap = if (imageUrl.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    Glide.with(context).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .load(imageUrl)
                        .submit().get()
                } else {
                    CyneTix.decodeBitmap(imageUrl)
                }
                if (requestBitmap != null) {
                    break
                }
            } catch (e: Throwable) {
                // Only an exception on the last attempt (count 4 when max is 5) ends the task
                // here. A null result on the last attempt leaves the loop and reaches the failure
                // branch at the end.
                if (count == max - 1) {
                    // The failure message has the attempt limit (5) placed between two decoded
                    // text pieces.
                    onResult(
                        false,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + max +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    return
                } else {
                    // 暂停500毫秒处理
                    delay(500)
                }
            }
            count++
        }
        bitmap = requestBitmap

        bitmap?.apply {
            val now = Date(System.currentTimeMillis())
            val filePath = AppFileManager.createFilePath(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // The JPEG goes to filePath, which also fills both path arguments of the WorkEntity.
            // The id comes from the DAO insert, narrowed to Int, and the let block yields
            // work.path as path.
            val path = BitmapFilters.saveBitmapAsJpeg(this, filePath).let {

                val work = WorkEntity(
                    null, "", WorkType.DOWNLOAD, width, height, filePath, filePath,
                    "", "", "", 0, now, now
                )

                // 保存数据
                work.id = WorkStore.workDao.insert(work).toInt()
                // 通知数据变化
                EventBus.getDefault().post(WorkEntityKey(work))
                // 返回文件路径
                work.path
            }
            EventLogger.logEvent(
                BundleFactory.toBundle(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                ),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // 回调保存文件
            onResult(true, path)
        } ?: run {
            // Reached when every attempt returned null without throwing, so bitmap stays null.
            onResult(false, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

}
