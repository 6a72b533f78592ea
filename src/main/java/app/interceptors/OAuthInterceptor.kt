/*
 * Signs each outgoing request with an "auth" header taken from TokenStore by the request's host. A
 * fresh token is fetched when no token is stored, or when the server rejects the call with 401 or
 * 403, either as a response or as a NetworkException. The fetch uses the gateway data source that
 * matches the host's MiddlewareType, saves the token under that type's base URL for the current
 * environment, and sends the request once more. runBlocking lets the suspending token calls run
 * inside OkHttp's synchronous intercept.
 */
package app.interceptors

import app.data.PaymentSource
import app.session.TokenStore
import com.ellaria.mercadocarne.core.models.responses.EnvironmentType
import com.ellaria.mercadocarne.core.models.responses.MiddlewareType
import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource
import com.ellaria.mercadocarne.core.service.network.exceptions.NetworkException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor that adds an OAuth authorization token to the request header.
 * If no token is stored or the request is rejected with 401/403, it refreshes the token and retries the request.
 */
class OAuthInterceptor(
    private val preferenceDataSource: PaymentSource,
    private val apiGatewayStorage: TokenStore,
    private val catalogGatewayDataSource: GatewayDataSource,
    private val checkoutGatewayDataSource: GatewayDataSource,
    private val registerGatewayDataSource: GatewayDataSource,
    private val setupGatewayDataSource: GatewayDataSource
) : Interceptor {

    /**
     * At most one retry happens per call: the second proceed's response is returned even if it is
     * again 401 or 403, and any exception it throws propagates.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = addAuthHeader(chain.request())
        val response: Response = try {
            chain.proceed(request)
        } catch (e: NetworkException) {
            // Both 401 and 403 count as a stale token here; any other failure is rethrown
            // untouched.
            if (e.code == 401 || e.code == 403) {
                val result = retryRequest(request)
                chain.proceed(result)
            } else {
                throw e
            }
        }
        return if (response.code == 401 || response.code == 403) {
            // OkHttp refuses a second proceed while the first response is open.
            response.close()
            val result = retryRequest(request)
            chain.proceed(result)
        } else {
            response
        }
    }

    /**
     * If the host has no stored token, a fresh one is fetched before the first send; if the host
     * maps to no known middleware, the request goes out unchanged with no header.
     */
    private fun addAuthHeader(request: Request): Request {
        val url = request.url.host
        val token = apiGatewayStorage.findToken(url)
        return token?.let {
            request.newBuilder()
                .addHeader("auth", token)
                .build()
        } ?: retryRequest(request)
    }

    private fun retryRequest(request: Request): Request {
        return runBlocking {
            // The environment is read on every refresh, so the token is saved under the base URL
            // of whichever environment is current at that moment.
            val environmentType = EnvironmentType.getByBoolean(preferenceDataSource.isProdEnvironment())
            val urlType = MiddlewareType.fromApiHost(request.url.host)
            // Hosts outside the four listed types get a null token, so the caller gets the
            // original request back.
            val token = when (urlType) {
                MiddlewareType.CATALOG -> refreshCatalogToken(environmentType)
                MiddlewareType.CHECKOUT -> refreshCheckoutToken(environmentType)
                MiddlewareType.REGISTER -> refreshRegisterToken(environmentType)
                MiddlewareType.SETUP -> refreshSetupToken(environmentType)
                else -> null
            }
            // header, not addHeader: a retried request replaces the rejected token rather than
            // sending both.
            token?.let {
                request.newBuilder().header("auth", it).build()
            } ?: request
        }
    }

    /**
     * Each of the four refresh methods follows this order: request a token from its own gateway,
     * store it for later requests, then return it for the current retry.
     */
    private suspend fun refreshCatalogToken(environmentType: EnvironmentType): String {
        val token = catalogGatewayDataSource.postToken().accessToken
        apiGatewayStorage.putToken(MiddlewareType.CATALOG.getBaseUrl(environmentType), token)
        return token
    }

    private suspend fun refreshCheckoutToken(environmentType: EnvironmentType): String {
        val token = checkoutGatewayDataSource.postToken().accessToken
        apiGatewayStorage.putToken(MiddlewareType.CHECKOUT.getBaseUrl(environmentType), token)
        return token
    }

    private suspend fun refreshRegisterToken(environmentType: EnvironmentType): String {
        val token = registerGatewayDataSource.postToken().accessToken
        apiGatewayStorage.putToken(MiddlewareType.REGISTER.getBaseUrl(environmentType), token)
        return token
    }

    private suspend fun refreshSetupToken(environmentType: EnvironmentType): String {
        val token = setupGatewayDataSource.postToken().accessToken
        apiGatewayStorage.putToken(MiddlewareType.SETUP.getBaseUrl(environmentType), token)
        return token
    }

}
