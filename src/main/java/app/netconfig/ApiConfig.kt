package app.netconfig

import http.HttpClient
import http.HttpClientBuilder
import logging.LogLevel
import logging.LoggingInterceptor
import okhttp3.internal.Util
import java.util.concurrent.TimeUnit

/**
 * Holds a value read from MMKV and builds the HTTP client.
 */
object ApiConfig {

    // Read once from MMKV when this object is first used.
    val storedApiKey: String = StorageKeys.AuthStore.store.c(
        StorageKeys.AuthStore.storeKey,
        StorageKeys.AuthStore.defaultValue
    )!!

    val loggingConfig: LoggingInterceptor = LoggingInterceptor().apply {
        redactedHeaders = emptySet()
        level = LogLevel.BASIC
    }

    fun createHttpClient(): HttpClient {
        val builder = HttpClientBuilder()
        builder.interceptors.add(HeaderInterceptor())
        builder.interceptors.add(loggingConfig)
        builder.retryOnConnectionFailure = true
        builder.connectTimeoutMillis = Util.checkDuration("timeout", 60L, TimeUnit.SECONDS)
        builder.readTimeoutMillis = Util.checkDuration("timeout", 60L, TimeUnit.SECONDS)
        builder.writeTimeoutMillis = Util.checkDuration("timeout", 60L, TimeUnit.SECONDS)
        return HttpClient(builder)
    }
}
