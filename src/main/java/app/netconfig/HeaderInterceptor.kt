package app.netconfig

import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response as HttpResponse
import strings.StringDecoder

/**
 * HTTP interceptor that passes on a rebuilt copy of each request.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Chain): HttpResponse {
        val requestData = chain.request()
        val requestBuilder = requestData.newBuilder()
        val headerName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // OkHttp refuses an empty header name.
        if (headerName.isNotEmpty()) requestBuilder.addHeader(headerName, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return chain.proceed(requestBuilder.build())
    }
}
