/*
 * Implements FaceApi by forwarding every call to a lazily created delegate, and adds helpers that
 * build signed ImageParam requests and run or poll image tasks. Each build helper serializes a
 * body to JSON and signs it together with a MediaPathHelper.newNonce value and the current time in
 * milliseconds. The returned ImageParam carries those two values and the signature, not the JSON
 * body itself. pollTaskResult combines these by building a result param from the task and calling
 * fetchImageResult repeatedly.
 */
package app.image

import app.clicks.ProviderFactory
import strings.StringDecoder
import app.geometry.MediaPathHelper
import android.content.Context
import com.google.gson.Gson
import com.belralin.app.basic.model.Style
import com.belralin.app.basic.model.StyleGroups
import com.belralin.app.net.api.FaceApi
import com.belralin.app.net.entity.ImageParam
import com.belralin.app.net.entity.Response
import com.belralin.app.net.entity.ResultTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal object ImageTaskApi : FaceApi {
  private val appId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
  @Suppress("UNCHECKED_CAST")
  private val apiDelegate: Lazy<FaceApi> = lazy(ProviderFactory(5)) as Lazy<FaceApi>
  @JvmField var enabled: Boolean = true
  @JvmField var retryIntervalSeconds: Long = 2L
  @JvmField var cacheHours: Long  = 24
  @JvmField var lastResultTime: Long = 0L
  @JvmField var lastRequestTime: Long = 0L

  override suspend fun fetchImageResult(appId: String, action: String, sign: String, param: ImageParam): Response<ResultTask> {
    return apiDelegate.value.fetchImageResult(appId, action, sign, param)
  }

  override suspend fun submitImageTask(appId: String, action: String, sign: String, param: ImageParam): Response<ResultTask> {
    return apiDelegate.value.submitImageTask(appId, action, sign, param)
  }

  override suspend fun fetchThemes(appId: String, action: String, sign: String, category: String): Response<StyleGroups> {
    return apiDelegate.value.fetchThemes(appId, action, sign, category)
  }

  override suspend fun fetchTemplates(appId: String, action: String, sign: String, param: ImageParam): Response<ArrayList<Style>> {
    return apiDelegate.value.fetchTemplates(appId, action, sign, param)
  }

  override suspend fun lockImage(appId: String, action: String, sign: String, param: ImageParam): Response<String> {
    return apiDelegate.value.lockImage(appId, action, sign, param)
  }

  /**
   * 构建提交任务的统一参数
   */
  fun buildTaskParam(gender: String, imgBase64: String, tplId: String): ImageParam {
    val timestamp = MediaPathHelper.newNonce()
    val nonce = System.currentTimeMillis()
    val extra = FaceApi.ExtraEmpty()
    val param = FaceApi.TaskParam(appId, gender, extra, imgBase64, tplId)
    val jsonStr = Gson().toJson(param)
    // The signature covers the nonce value, the millisecond time and the exact JSON text, so
    // changing TaskParam's fields or their Gson form changes the signature.
    val sign = MediaPathHelper.sign(timestamp, nonce, jsonStr).trim().toString()
    return ImageParam(25091201, timestamp, nonce, 1, sign)
  }

  /**
   * 构建校验请求的统一参数
   */
  fun buildVerifyParam(value: String): ImageParam {
    val timestamp = MediaPathHelper.newNonce()
    val nonce = System.currentTimeMillis()
    val extra = FaceApi.VerifyExtra(value)
    val param = FaceApi.VerifyParam(appId, extra)
    val jsonStr = Gson().toJson(param)
    val sign = MediaPathHelper.sign(timestamp, nonce, jsonStr).trim().toString()
    return ImageParam(25091201, timestamp, nonce, 1, sign)
  }

  /**
   * 构建查询结果的统一参数
   */
  fun buildResultParam(taskId: String, result: String): ImageParam {
    val timestamp = MediaPathHelper.newNonce()
    val nonce = System.currentTimeMillis()
    val extra = FaceApi.Extra(result)
    val param = FaceApi.ResultParam(appId, taskId, extra)
    val jsonStr = Gson().toJson(param)
    val sign = MediaPathHelper.sign(timestamp, nonce, jsonStr).trim().toString()
    return ImageParam(25091201, timestamp, nonce, 1, sign)
  }

  /**
   * 在 IO 线程中执行图片任务
   */
  suspend fun submitWithContext(
    base64: String,
    context: Context,
    callback: (Any?, Any?) -> Any?
  ) {
    // The whole task runs on the IO dispatcher and this function suspends until run returns;
    // results reach the caller only through callback.
    withContext(Dispatchers.IO) { ImageDownloadTask(context, callback, base64).run() }
  }

  /**
   * 构建参数，指定为MAP
   */
  fun buildMapParam(
    map: Map<*, *>
  ): ImageParam {
    val nonce = MediaPathHelper.newNonce()
    val timestamp = System.currentTimeMillis()
    // Unlike the other builders, the body comes straight from the caller's map and has no appId
    // unless the map supplies one.
    val jsonStr = JSONObject(map).toString()
    val sign = MediaPathHelper.sign(nonce, timestamp, jsonStr).trim().toString()
    return ImageParam(
      25091201,
      nonce,
      timestamp,
      1,
      sign
    )
  }

  /**
   * 轮询任务结果
   */
  suspend fun pollTaskResult(
    response: Response<ResultTask>
  ): Result<Response<ResultTask>> {
    val startTime = System.currentTimeMillis()
    // This is never reassigned, so every poll queries the same task id and image taken from the
    // original response.
    val currentResponse: Response<ResultTask> = response
    while (true) {
      val appId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
      val action = StringDecoder.decode(byteArrayOf(), byteArrayOf())
      val sign = StringDecoder.decode(byteArrayOf(), byteArrayOf())
      val task = currentResponse.data as ResultTask
      val param = buildResultParam(task.taskid, task.img)
      val result = fetchImageResult(appId, action, sign, param)
      when (result.code) {
        0 -> return Result.success(result)
        1 -> {
          // 处理中，继续等待
          delay(3000)
          val elapsed = System.currentTimeMillis() - startTime
          // The wait comes before this check, so with instant requests the 20th three-second wait
          // ends at exactly 60000 ms and polling stops after 20 queries; slower requests lower
          // that count.
          if (elapsed >= 60000L) {
            return Result.failure(RuntimeException(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
          }
        }
        else -> return Result.failure(RuntimeException(result.msg))
      }
    }
  }

}
