/*
 * Runs a remote image task for a local Uri. It first sends a lock request, then loads a 250x400
 * bitmap with Glide, encodes it with CyneTix.encodeBitmap and submits it together with the lock's
 * data. The reply type then decides whether to stop, to pass the returned image to
 * submitWithContext, or to check again after three seconds and then poll. Each failing outcome
 * reports false and a message through callback. One reply type returns without calling it. Any
 * thrown exception is logged as an analytics event and its message is passed to callback.
 */
package app.image

import analytics.EventLogger
import cynetix.CyneTix
import app.bundle.BundleFactory
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.delay
import strings.StringDecoder
import app.ui.ActionDispatcher

class ImageUploadTask(private val imageId: String?, private val context: Context, private val uri: Uri, private val callback: ActionDispatcher) {

    suspend fun run() {
        try {
            val result =
                ImageTaskApi.lockImage(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ImageTaskApi.buildVerifyParam(imageId.toString())
                )
            // A code of 0 means the lock succeeded. result.data feeds buildTaskParam, so the
            // submit step cannot run without it.
            if (result.code == 0) {
                // override(250, 400) bounds the bitmap size before encoding. submit().get() blocks
                // the current thread until Glide finishes.
                val newBitmap = Glide.with(context).asBitmap().override(250, 400)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).load(
                    if (!TextUtils.isEmpty("")) {
                        ""
                    } else {
                        uri
                    }
                ).submit().get()


                // A null bitmap would throw here, and the outer catch would log that exception and
                // report it.
                val encodeBitmap = CyneTix.encodeBitmap(newBitmap!!)

                val result2 =
                    ImageTaskApi.submitImageTask(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        ImageTaskApi.buildTaskParam(result.data, imageId.toString(), encodeBitmap)
                    )

                if (result2.code != 0) {
                    callback(false, result2.msg)
                    return
                }

                // A reply whose type matches this first value ends the task with no callback at
                // all.
                if (result2.data.type == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                    return
                }

                // 成功结果
                if (result2.data.type == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                    // This reply type already carries the finished image, so no waiting or polling
                    // follows.
                    ImageTaskApi.submitWithContext(result2.data.img, context, callback)
                    return
                }

                // 等待3秒后查询一次任务结果
                delay(3000)
                // This check runs once, using the taskid and img from the submit reply.
                val checkResult =
                    ImageTaskApi.fetchImageResult(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        ImageTaskApi.buildResultParam(result2.data.taskid, result2.data.img)
                    )
                when (checkResult.code) {
                    0 -> {
                        ImageTaskApi.submitWithContext(
                            checkResult.data.img,
                            context,
                            callback
                        )
                    }
                    // Code 1 means the task is not finished yet. pollTaskResult receives the
                    // original submit reply; on success its data.img goes to submitWithContext,
                    // and on failure its message goes to callback.
                    1 -> {
                        ImageTaskApi.pollTaskResult(result2).fold(
                            onSuccess = {
                                ImageTaskApi.submitWithContext(it.data.img, context, callback)
                            },
                            onFailure = {
                                callback(false, it.message.toString())
                            }
                        )
                    }
                    else -> {
                        // Any other code is logged with result2.msg, the submit reply's message,
                        // not checkResult's. Then callback receives false and a fixed message.
                        EventLogger.logEvent(
                            BundleFactory.toBundle(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result2.msg
                            ),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        callback(false, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }

            } else {
                // A failed lock is reported to callback before the analytics event is logged.
                callback.invoke(false, result.msg)
                EventLogger.logEvent(
                    BundleFactory.toBundle(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) to
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result.msg
                    ),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
        } catch ( e: Throwable) {
            EventLogger.logEvent(
                BundleFactory.toBundle(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) to
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e.message
                ),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // e.message can be null, so callback may receive a null message.
            callback.invoke(false, e.message)
        }
    }

}
