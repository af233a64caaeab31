package app.provider

import app.image.codec.ImageSource
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import http.Call
import http.Callback
import http.HttpClient
import http.HttpResponse
import http.RequestBuilder
import http.ResponseBody
import java.io.IOException
import java.io.InputStream
import model.UrlModel
import okhttp3.internal.connection.RealCall
import remote.HttpException
import util.ContentLengthInputStream
import util.Preconditions

class HttpUrlFetcher(
    @JvmField val client: HttpClient,
    @JvmField val url: UrlModel
) : DataFetcher<InputStream>, Callback {

    @JvmField
    var responseStream: ContentLengthInputStream? = null
    @JvmField
    var responseBody: ResponseBody? = null
    @JvmField
    var callback: DataFetcher.DataCallback<in InputStream>? = null

    @Volatile
    @JvmField
    var call: RealCall? = null

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun cleanup() {
        try {
            responseStream?.close()
        } catch (ignored: IOException) {
            // no op
        }
        responseBody?.close()
        callback = null
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataSource(): ImageSource = ImageSource.REMOTE

    override fun loadData(priority: Priority, dataCallback: DataFetcher.DataCallback<in InputStream>) {
        val requestBuilder = RequestBuilder()
        requestBuilder.url(url.toStringUrl())

        for ((key, value) in url.headers.getHeaders()) {
            requestBuilder.headers.add(key, value)
        }

        val request = requestBuilder.build()
        this.callback = dataCallback

        call = RealCall(client, request, false)
        call!!.enqueue(this)
    }

    override fun onFailure(call: Call, e: IOException) {
        callback!!.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: HttpResponse) {
        responseBody = response.body
        if (response.isSuccessful) {
            val body = responseBody
            Preconditions.checkNotNull(body, "Argument must not be null")
            val contentLength = body!!.contentLength()
            val stream = responseBody!!.byteStream()
            responseStream = ContentLengthInputStream(stream, contentLength)
            callback!!.onDataReady(responseStream!!)
        } else {
            callback!!.onLoadFailed(HttpException(response.message, response.code, null))
        }
    }
}
