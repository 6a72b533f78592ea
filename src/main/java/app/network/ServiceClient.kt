/*
 * Creates the Retrofit SwiftAPI proxy on top of BaseClient's OkHttpClient and parses bodies with
 * Gson.
 */
package app.network

import com.google.gson.Gson
import com.ellaria.mercadocarne.client.plugin.api.SwiftAPI
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceClient(baseUrl: String?, interceptors: List<Interceptor>
) : BaseClient<SwiftAPI>(baseUrl, interceptors) {
    fun buildService(): SwiftAPI {
         return Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url") ?: baseUrl)
            .client(createClient())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(SwiftAPI::class.java)
    }
}
