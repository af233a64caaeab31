package app.netconfig

import http.Chain
import http.HttpResponse
import http.Interceptor

/**
 * HTTP interceptor that passes on a rebuilt copy of each request.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Chain): HttpResponse {
        val requestData = chain.request()
        val requestBuilder = requestData.newBuilder()
        requestBuilder.addHeader(requestData.headerName, requestData.headerValue)
        return chain.proceed(requestBuilder.build())
    }
}
