/*
 * Serves order data to OrderRepository callers by asking OrderService and mapping each result
 * through transformData into the cart and search models. getLastOrderItem reads the customer's
 * purchases, while getOrderItem changes a product quantity.
 */
package app.easypay

import app.cart.mapper.toOrderItem
import app.cart.mapper.toLastOrderItem
import app.checkout2.CheckoutRemoteSource
import app.core.OrderRepository
import app.core.ext.transformData
import app.order.OrderService
import com.ellaria.easypay.features.cart.model.OrderItem
import com.ellaria.easypay.features.search.model.LastOrderItem

class EasyPayOrder(
    private val orderDomain: OrderService,
    private val checkoutDomain: CheckoutRemoteSource,
) : OrderRepository {

    override suspend fun getLastOrderItem(): LastOrderItem? {
        val dataBox = orderDomain.getPurchasesByCustomer(0)
        // Only the most recent purchase is mapped; an empty list yields null
        return dataBox.transformData { purchases ->
            if (purchases.isNotEmpty()) purchases[0].toLastOrderItem()
            else null
        }
    }

    override suspend fun getOrderItem(productId: String, index: Int, quantity: Int): OrderItem {
        // The result of the update call is mapped directly, so no separate fetch of the order is
        // made.
        val dataBox = orderDomain.updateQuantity(productId, index, quantity)
        return dataBox.transformData { order -> order.toOrderItem() }
    }
}
