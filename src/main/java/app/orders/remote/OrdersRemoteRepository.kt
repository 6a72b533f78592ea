/*
 * Fetches a single purchase by id from the orders data source, with the call wrapped by the base
 * repository's safeRequest into a DataBox result.
 */
package app.orders.remote

import app.data2.DataBox
import app.purchase.api.PurchaseService
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.Purchase
import com.ellaria.mercadocarne.core.service.middlewares.remote.OrdersDataSource

class OrdersRemoteRepository(
    private val ordersDataSource: OrdersDataSource
) : BaseRepository(), PurchaseService {

    override suspend fun getOrder(id: String): DataBox<Purchase> = safeRequest {
        ordersDataSource.getOrderById(id)
    }
}
