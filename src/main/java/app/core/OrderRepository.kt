/*
 * Declares two suspending order lookups: an OrderItem by id, type and option, and a nullable last
 * order item.
 */
package app.core

import com.ellaria.easypay.features.cart.model.OrderItem
import com.ellaria.easypay.features.search.model.LastOrderItem

interface OrderRepository {

    suspend fun getOrderItem(
        orderId: String,
        type: Int,
        option: Int
    ): OrderItem

    suspend fun getLastOrderItem(): LastOrderItem?
}
