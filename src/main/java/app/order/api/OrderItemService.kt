/*
 * Adds one item to an order. Every convenience method, including invoke, delegates to execute with
 * its arguments in the same order.
 */
package app.order.api

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.OrderItem

interface OrderItemService {
    suspend fun execute(orderId: String, statusId: Int, item: OrderItem): DataSource<Order>
    suspend fun addItem(orderId: String, statusId: Int, item: OrderItem) = execute(orderId, statusId, item)
    suspend fun addToCart(orderId: String, statusId: Int, item: OrderItem) = execute(orderId, statusId, item)
    /**
     * cartId and policy fill execute's orderId and statusId parameters.
     */
    suspend operator fun invoke(cartId: String, policy: Int, orderItem: OrderItem) = execute(cartId, policy, orderItem)
}
