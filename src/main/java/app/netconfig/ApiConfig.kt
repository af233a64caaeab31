package app.netconfig

import okhttp3.OkHttpClient as HttpClient
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level as LogLevel
import strings.StringDecoder
import java.util.concurrent.TimeUnit

/**
 * Holds a value read from MMKV and builds the HTTP client.
 */
object ApiConfig {

    // The face API's address is a hidden string; a setting may point the app at a stand-in server.
    val baseUrl: String = System.getProperty("face.api.url") ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())

    // Read once from MMKV when this object is first used.
    val storedApiKey: String = StorageKeys.AuthStore.store.getString(
        StorageKeys.AuthStore.storeKey,
        StorageKeys.AuthStore.defaultValue
    )!!

    val loggingConfig: LoggingInterceptor = LoggingInterceptor().apply {
        level = LogLevel.BASIC
    }

    fun createHttpClient(): HttpClient {
        val builder = HttpClient.Builder()
        builder.interceptors().add(HeaderInterceptor())
        builder.interceptors().add(loggingConfig)
        builder.retryOnConnectionFailure(true)
        builder.connectTimeout(60L, TimeUnit.SECONDS)
        builder.readTimeout(60L, TimeUnit.SECONDS)
        builder.writeTimeout(60L, TimeUnit.SECONDS)
        return builder.build()
    }
}
