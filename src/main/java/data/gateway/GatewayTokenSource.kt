/*
 * Contract for loading one string access token per gateway area, each wrapped in a DataBox.
 */
package data.gateway

import app.data2.DataBox

interface GatewayTokenSource {
    suspend fun loadCheckoutToken(): DataBox<String>
    suspend fun loadSetupToken(): DataBox<String>
    suspend fun loadOrdersToken(): DataBox<String>
    suspend fun loadCatalogToken(): DataBox<String>
    suspend fun loadRegisterToken(): DataBox<String>
}
