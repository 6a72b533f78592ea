/*
 * Builds Retrofit instances, each over a fresh OkHttpClient that wraps the caller's interceptors
 * in a fixed chain. The chain is headers first, then the caller's list in order, then error
 * handling, with logging at the network level. Calls run newRetrofit, then buildRetrofit, then
 * buildHttpClient, and nothing is cached, so each service gets its own client.
 */
package middleware

import app.client.SdkInitializer
import app.interceptors.ErrorResponseInterceptor
import app.interceptors.HeadersInterceptor
import app.interceptors.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor

object RetrofitProvider {

    /**
     * Delegates to the passed provider; every factory shown passes this object itself.
     */
    fun newRetrofit(
        baseUrl: String,
        provider: RetrofitProvider,
        list: List<Interceptor>,
        factory: Converter.Factory
    ): Retrofit =
        provider.buildRetrofit(baseUrl, list, factory)

    private fun buildHttpClient(
        list: List<Interceptor>,
    ): OkHttpClient {
        // Connect and read each wait up to 30 seconds, while the write timeout keeps OkHttp's
        // default.
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HeadersInterceptor)

        list.forEach {
            builder.addInterceptor(it)
        }

        // Added after the caller's interceptors, so it is the last application interceptor on
        // requests and the first to see responses.
        builder.addInterceptor(ErrorResponseInterceptor)
            .addNetworkInterceptor(LoggingInterceptor)

        // BODY level logs headers and bodies of every exchange, but ConsoleLogger still drops the
        // output when SDK logging is off.
        val loggingInterceptor = HttpLoggingInterceptor(ConsoleLogger())
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        builder.addNetworkInterceptor(loggingInterceptor)

        return builder.build()
    }

    /**
     * Retrofit rejects a base URL whose path does not end in '/', so every decrypted or gateway
     * URL must meet that rule.
     */
    private fun buildRetrofit(
        baseUrl: String,
        list: List<Interceptor>,
        factory: Converter.Factory
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(factory)
            .client(buildHttpClient(list))
            .build()

    class ConsoleLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            // The flag is checked for each message, so turning logging on or off affects clients
            // that already exist.
            if (SdkInitializer.isLoggingEnabled()) {
                println("Swift Core: $message")
            }
        }
    }
}
