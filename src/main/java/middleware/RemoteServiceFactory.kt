/*
 * Builds one Retrofit service per middleware, each against that middleware's own base URL for the
 * current environment rather than the single gateway host. The methods differ in which
 * caller-supplied interceptors they attach. ORDERS and CHECKOUT require both a TokenInterceptor
 * and an OAuthInterceptor, REGISTER takes the token one optionally, and CATALOG and SETUP use
 * OAuth alone. Each list goes to RetrofitProvider, which places it between its own header and
 * error interceptors.
 */
package middleware

import app.interceptors.OAuthInterceptor
import app.interceptors.TokenInterceptor
import com.google.gson.Gson
import com.ellaria.mercadocarne.core.models.responses.EnvironmentType
import com.ellaria.mercadocarne.core.models.responses.MiddlewareType
import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.CheckoutDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.OrdersDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.RegisterDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.SetupDataSource
import retrofit2.converter.gson.GsonConverterFactory
import app.preference.usecases.EnvironmentProvider

class RemoteServiceFactory(private val getEnvironment: EnvironmentProvider) {

    /**
     * With a token interceptor the list is [token, oAuth], so the token interceptor handles each
     * request first; with null, the default, only oAuth is added. The default sits before a
     * required parameter, so a caller that omits it must pass oAuthInterceptor by name.
     */
    fun createRegisterDataSource(
        converter: Gson,
        tokenInterceptor: TokenInterceptor? = null,
        oAuthInterceptor: OAuthInterceptor,
    ): RegisterDataSource =
        RetrofitProvider.newRetrofit(
            baseUrl = MiddlewareType.REGISTER.getBaseUrl(EnvironmentType.getByBoolean(getEnvironment.execute())),
            provider = RetrofitProvider,
            list = tokenInterceptor?.let { listOf(it, oAuthInterceptor) } ?: listOf(oAuthInterceptor),
            factory = GsonConverterFactory.create(converter)
        )
            .create(RegisterDataSource::class.java)

    /**
     * Both interceptors are required here, in the same order as for register: token first, then
     * oAuth.
     */
    fun createOrdersDataSource(
        converter: Gson,
        tokenInterceptor: TokenInterceptor,
        oAuthInterceptor: OAuthInterceptor
    ): OrdersDataSource =
        RetrofitProvider.newRetrofit(
            baseUrl = MiddlewareType.ORDERS.getBaseUrl(EnvironmentType.getByBoolean(getEnvironment.execute())),
            provider = RetrofitProvider,
            list = listOf(tokenInterceptor, oAuthInterceptor),
            factory = GsonConverterFactory.create(converter)
        )
            .create(OrdersDataSource::class.java)

    /**
     * Has the same shape as the orders builder but is built on the CHECKOUT base URL.
     */
    fun createCheckoutDataSource(
        converter: Gson,
        tokenInterceptor: TokenInterceptor,
        oAuthInterceptor: OAuthInterceptor
    ): CheckoutDataSource =
        RetrofitProvider.newRetrofit(
            baseUrl = MiddlewareType.CHECKOUT.getBaseUrl(EnvironmentType.getByBoolean(getEnvironment.execute())),
            provider = RetrofitProvider,
            list = listOf(tokenInterceptor, oAuthInterceptor),
            factory = GsonConverterFactory.create(converter)
        )
            .create(CheckoutDataSource::class.java)

    /**
     * Adds no token interceptor, so catalog requests carry only what OAuthInterceptor and
     * RetrofitProvider's fixed interceptors add.
     */
    fun createCatalogDataSource(
        converter: Gson,
        oAuthInterceptor: OAuthInterceptor
    ): CatalogDataSource =
        RetrofitProvider.newRetrofit(
            baseUrl = MiddlewareType.CATALOG.getBaseUrl(EnvironmentType.getByBoolean(getEnvironment.execute())),
            provider = RetrofitProvider,
            list = listOf(oAuthInterceptor),
            factory = GsonConverterFactory.create(converter)
        )
            .create(CatalogDataSource::class.java)

    /**
     * Like catalog, attaches OAuth alone, on the SETUP base URL.
     */
    fun createSetupDataSource(
        converter: Gson,
        oAuthInterceptor: OAuthInterceptor
    ): SetupDataSource =
        RetrofitProvider.newRetrofit(
            baseUrl = MiddlewareType.SETUP.getBaseUrl(EnvironmentType.getByBoolean(getEnvironment.execute())),
            provider = RetrofitProvider,
            list = listOf(oAuthInterceptor),
            factory = GsonConverterFactory.create(converter)
        )
            .create(SetupDataSource::class.java)
}
