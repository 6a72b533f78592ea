/*
 * Fetches five gateway tokens, one per middleware type, as concurrent coroutines inside one flow.
 * Each coroutine keys its token by that middleware's base URL for the current environment, then
 * passes the response to the emitter. Responses arrive in completion order, not launch order.
 */
package app.gateway.tokens

import com.ellaria.mercadocarne.core.models.responses.EnvironmentType
import com.ellaria.mercadocarne.core.models.responses.MiddlewareType
import app.domain.BaseDomain
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import app.data.PaymentSource
import data.gateway.GatewayTokenSource
import app.data2.DataBox
import app.data2.DataSource
import app.session.TokenStore

class LoadApiGatewayTokensInteractor(
    private val preferenceRepository: PaymentSource,
    private val gatewayRepository: GatewayTokenSource,
    private val apiGatewayStorage: TokenStore
) : BaseDomain(), TokenLoader {

    override suspend fun loadTokens(): DataSource<String> = createFlow { emitter ->
        val catalogRequest = launch {
            val response = gatewayRepository.loadCatalogToken()
            storeBaseUrl(response, MiddlewareType.CATALOG)
            emitResponse(emitter, response)
        }
        val checkoutRequest = launch {
            val response = gatewayRepository.loadCheckoutToken()
            storeBaseUrl(response, MiddlewareType.CHECKOUT)
            emitResponse(emitter, response)
        }
        val registerRequest = launch {
            val response = gatewayRepository.loadRegisterToken()
            storeBaseUrl(response, MiddlewareType.REGISTER)
            emitResponse(emitter, response)
        }
        val setupRequest = launch {
            val response = gatewayRepository.loadSetupToken()
            storeBaseUrl(response, MiddlewareType.SETUP)
            emitResponse(emitter, response)
        }
        val ordersRequest = launch {
            val response = gatewayRepository.loadOrdersToken()
            storeBaseUrl(response, MiddlewareType.ORDERS)
            emitResponse(emitter, response)
        }
        // Keeps the block running until all five jobs finish; the argument order does not matter.
        joinAll(catalogRequest, checkoutRequest, ordersRequest, registerRequest, setupRequest)
    }

    // Saves the token under the middleware's base URL for the current environment
    private fun storeBaseUrl(response: DataBox<String>, type: MiddlewareType) {
        // A response with a null value stores nothing but is still emitted.
        response.value?.let {
            // The prod flag is read on each call.
            val baseUrl = type.getBaseUrl(EnvironmentType.getByBoolean(preferenceRepository.isProdEnvironment()))
            apiGatewayStorage.putToken(baseUrl, it)
        }
    }
}
