/*
 * Sets JSON content headers and app identification headers on every request, replacing any earlier
 * values of the same names because header() overwrites.
 */
package app.interceptors

import app.client.SdkInitializer
import app.ext2.normalizeName
import okhttp3.Interceptor
import okhttp3.Response

object HeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // User-Agent is rebuilt from SdkInitializer.client on each request, so a versionName of
        // 2.3 gives a value ending in -android-2.3.
        val requestBuilder = chain.request().newBuilder()
            .header("Content-Type", "application/json")
            .header("Accept", "application/json")

        // Headers de identificación de app
        requestBuilder
            .header("User-Agent", "${SdkInitializer.client.appName.normalizeName()}-android-${SdkInitializer.client.versionName}")
            .header("utmSource", "android")
            .header("utmCampaign", "app")

        return chain.proceed(requestBuilder.build())
    }
}
