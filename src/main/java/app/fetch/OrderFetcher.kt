/*
 * Contract for loading one order by its id, returned as a DataSource.
 */
package app.fetch

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Order

interface OrderFetcher {
    suspend fun fetchOrder(orderId:String): DataSource<Order>
}
