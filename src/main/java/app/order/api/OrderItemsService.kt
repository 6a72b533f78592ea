/*
 * Adds a list of items to an order and returns the updated order.
 */
package app.order.api

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.OrderItem

interface OrderItemsService {
    suspend fun execute(
        orderId: String,
        statusId: Int,
        items: List<OrderItem>
    ): DataSource<Order>

    /**
     * Adds the whole list in one execute call.
     */
    suspend fun addListToCart(orderId: String, statusId: Int, items: List<OrderItem>) = execute(orderId, statusId, items)
}
