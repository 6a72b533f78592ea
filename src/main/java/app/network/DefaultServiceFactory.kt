/*
 * Builds the SwiftAPI service with an auth-header interceptor and a body-level HTTP logger placed
 * in front of any caller interceptors, then uses that service to fetch stores. Each call to
 * getService creates a new ServiceClient, and with it a new Retrofit and a new OkHttpClient.
 */
package app.network

import com.ellaria.mercadocarne.client.plugin.api.SwiftAPI
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level.BODY
import app.session.TokenStore
import com.ellaria.mercadocarne.core.models.responses.Store

abstract class DefaultServiceFactory(baseUrl: String) : BaseService(baseUrl) {
    private fun addAuthHeader(chain: Interceptor.Chain): Response {
        val tokenStore = TokenStore

        // The token is looked up by the request's host. When no token is found, the request is
        // sent unchanged.
        val token = tokenStore.findToken(apiHost = chain.request().url.host)
        val originalRequest = chain.request()

        val newRequest = originalRequest.newBuilder().apply {
            token?.let {
                // header replaces any existing auth header instead of adding a second one.
                header("auth", it)
            }
        }.build()

        return chain.proceed(newRequest)
    }

    protected open fun authInterceptor() = Interceptor { chain ->
        addAuthHeader(chain)
    }

    override fun getService(interceptors: List<Interceptor>): SwiftAPI {
        val defaultInterceptors = listOf(
            authInterceptor(),
            HttpLoggingInterceptor()
        ).onEach {
            if (it is HttpLoggingInterceptor) {
                it.level = BODY
                // Keeps the token value out of this logger's output.
                it.redactHeader("auth")
            }
        }.plus(interceptors)

        return ServiceClient(baseUrl, defaultInterceptors).buildService()
    }

    // The catalog's stores (GET /api/v1/catalog/stores), already in the app's Store model.
    protected fun fetchStores() = StoresResponse(executeCall(getService().getStores()!!))

    protected fun toStores(stores: List<Store>?) = stores

    class StoresResponse(val stores: List<Store>?)
}
