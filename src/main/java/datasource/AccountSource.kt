package datasource

import com.ellaria.mercadocarne.core.models.responses.Sales

/**
 * The sales contact kept on the device.
 */
interface AccountSource {
    suspend fun clearSales()
    suspend fun getSales(): Sales?
    suspend fun saveSales(order: Sales)
}
