/*
 * Builds Retrofit clients for GatewayDataSource, one builder per middleware. Every builder uses
 * the GATEWAY base URL and differs only in the MiddlewareType handed to
 * ClientCredentialsInterceptor. The same interface is therefore reached through one host, while
 * the credential lookup follows the chosen middleware. The environment is read from the injected
 * EnvironmentProvider on every call, so a switch applies to clients built afterwards and leaves
 * clients already built unchanged.
 */
package middleware

import app.interceptors.ClientCredentialsInterceptor
import com.google.gson.Gson
import com.ellaria.mercadocarne.core.models.responses.EnvironmentType
import com.ellaria.mercadocarne.core.models.responses.MiddlewareType
import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource
import retrofit2.converter.gson.GsonConverterFactory
import app.preference.usecases.EnvironmentProvider

class GatewayServiceFactory(private val getEnvironment: EnvironmentProvider) {

    /**
     * Calls execute() twice, once for the URL and once for the interceptor, and maps each result
     * through getByBoolean. Every call builds a new Retrofit instance and a new OkHttpClient;
     * nothing is cached here.
     */
    fun gatewayForRegister(converter: Gson): GatewayDataSource =
        RetrofitProvider.newRetrofit(
            baseUrl = MiddlewareType.GATEWAY.getBaseUrl(EnvironmentType.getByBoolean(getEnvironment.execute())),
            provider = RetrofitProvider,
            list = listOf(ClientCredentialsInterceptor(MiddlewareType.REGISTER, EnvironmentType.getByBoolean(getEnvironment.execute()))),
            factory = GsonConverterFactory.create(converter)
        )
            .create(GatewayDataSource::class.java)

    /**
     * Built the same way as gatewayForRegister; only the interceptor's middleware, ORDERS,
     * differs.
     */
    fun gatewayForOrders(converter: Gson): GatewayDataSource =
        RetrofitProvider.newRetrofit(
            baseUrl = MiddlewareType.GATEWAY.getBaseUrl(EnvironmentType.getByBoolean(getEnvironment.execute())),
            provider = RetrofitProvider,
            list = listOf(ClientCredentialsInterceptor(MiddlewareType.ORDERS, EnvironmentType.getByBoolean(getEnvironment.execute()))),
            factory = GsonConverterFactory.create(converter)
        )
            .create(GatewayDataSource::class.java)

    /**
     * Built the same way as gatewayForRegister, with CHECKOUT passed to the client-credentials
     * interceptor.
     */
    fun gatewayForCheckout(converter: Gson): GatewayDataSource =
        RetrofitProvider.newRetrofit(
            baseUrl = MiddlewareType.GATEWAY.getBaseUrl(EnvironmentType.getByBoolean(getEnvironment.execute())),
            provider = RetrofitProvider,
            list = listOf(ClientCredentialsInterceptor(MiddlewareType.CHECKOUT, EnvironmentType.getByBoolean(getEnvironment.execute()))),
            factory = GsonConverterFactory.create(converter)
        )
            .create(GatewayDataSource::class.java)


    /**
     * Built the same way as gatewayForRegister, with CATALOG passed to the client-credentials
     * interceptor.
     */
    fun gatewayForCatalog(converter: Gson): GatewayDataSource =
        RetrofitProvider.newRetrofit(
            baseUrl = MiddlewareType.GATEWAY.getBaseUrl(EnvironmentType.getByBoolean(getEnvironment.execute())),
            provider = RetrofitProvider,
            list = listOf(ClientCredentialsInterceptor(MiddlewareType.CATALOG, EnvironmentType.getByBoolean(getEnvironment.execute()))),
            factory = GsonConverterFactory.create(converter)
        )
            .create(GatewayDataSource::class.java)

    /**
     * Built the same way as gatewayForRegister, with SETUP passed to the client-credentials
     * interceptor.
     */
    fun gatewayForSetup(converter: Gson): GatewayDataSource =
        RetrofitProvider.newRetrofit(
            baseUrl = MiddlewareType.GATEWAY.getBaseUrl(EnvironmentType.getByBoolean(getEnvironment.execute())),
            provider = RetrofitProvider,
            list = listOf(ClientCredentialsInterceptor(MiddlewareType.SETUP, EnvironmentType.getByBoolean(getEnvironment.execute()))),
            factory = GsonConverterFactory.create(converter)
        )
            .create(GatewayDataSource::class.java)
}
