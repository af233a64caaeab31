/*
 * Fetches an image for Glide over OkHttp and hands the response body to Glide as a stream.
 * loadData copies the URL and its headers into a request and queues it asynchronously, with this
 * object as its own OkHttp callback. onResponse or onFailure then reports to the Glide callback
 * stored by loadData. cancel stops the call while it is in flight, and cleanup closes whatever
 * stream and body were kept.
 */
package app.provider

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import com.bumptech.glide.util.Preconditions
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream

class HttpUrlFetcher(
    @JvmField val client: OkHttpClient,
    @JvmField val url: GlideUrl
) : DataFetcher<InputStream>, Callback {

    @JvmField
    var responseStream: ContentLengthInputStream? = null
    @JvmField
    var responseBody: ResponseBody? = null
    @JvmField
    var callback: DataFetcher.DataCallback<in InputStream>? = null

    /**
     * Volatile because cancel may run on a different thread than the one that set the call in
     * loadData.
     */
    @Volatile
    @JvmField
    var call: Call? = null

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun cleanup() {
        try {
            responseStream?.close()
        } catch (ignored: IOException) {
            // no op
        }
        responseBody?.close()
        // onFailure and onResponse assert that callback is non-null, so they depend on running
        // before cleanup clears it.
        callback = null
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataSource(): DataSource = DataSource.REMOTE

    override fun loadData(priority: Priority, dataCallback: DataFetcher.DataCallback<in InputStream>) {
        val requestBuilder = Request.Builder()
        requestBuilder.url(url.toStringUrl())

        for ((key, value) in url.headers) {
            requestBuilder.addHeader(key, value)
        }

        val request = requestBuilder.build()
        // The callback is stored before enqueue, because OkHttp may call onFailure or onResponse
        // on its own thread as soon as the call is queued.
        this.callback = dataCallback

        call = client.newCall(request)
        call!!.enqueue(this)
    }

    override fun onFailure(call: Call, e: IOException) {
        callback!!.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is kept even for unsuccessful responses, so cleanup still closes it.
        responseBody = response.body
        if (response.isSuccessful) {
            val body = responseBody
            Preconditions.checkNotNull(body, "Argument must not be null")
            val contentLength = body!!.contentLength()
            val stream = responseBody!!.byteStream()
            // OkHttp reports a content length of -1 when it is unknown, and that value is passed
            // through unchanged.
            responseStream = ContentLengthInputStream.obtain(stream, contentLength) as ContentLengthInputStream
            callback!!.onDataReady(responseStream!!)
        } else {
            // Any non-2xx status is reported as an HttpException carrying the response message and
            // code.
            callback!!.onLoadFailed(HttpException(response.message, response.code, null))
        }
    }
}
