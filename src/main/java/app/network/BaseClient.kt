/*
 * Builds the OkHttpClient that ServiceClient hands to Retrofit. Interceptors passed in by the
 * caller are placed ahead of the fixed header, error and logging interceptors.
 */
package app.network

import app.client.SdkInitializer
import app.interceptors.ErrorResponseInterceptor
import app.interceptors.HeadersInterceptor
import app.interceptors.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

abstract class BaseClient<R>(
    protected val baseUrl: String?,
    private val interceptors: List<Interceptor>
) {

    private fun log(msg: String) {
        if (SdkInitializer.isLoggingEnabled()) {
            println("Swift Core: $msg")
        }
    }

    protected fun createClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // Caller interceptors are added first, so they run before LoggingInterceptor and the
            // HTTP logger. The two network interceptors run later, just before the request goes
            // out to the network.
            interceptors.forEach(::addInterceptor)
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            addNetworkInterceptor(HeadersInterceptor)
            addNetworkInterceptor(ErrorResponseInterceptor)
            addInterceptor(LoggingInterceptor)
            addInterceptor(HttpLoggingInterceptor { msg -> log(msg) })
        }.build()
    }
}
