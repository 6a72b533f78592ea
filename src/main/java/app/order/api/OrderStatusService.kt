/*
 * Changes an order's status, here given as a string id.
 */
package app.order.api

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Order

interface OrderStatusService {
    suspend fun execute(orderId: String, statusId: String): DataSource<Order>
}
