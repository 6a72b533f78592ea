/*
 * Implements OrderItemService for one order item, passing the order id, store id and item
 * unchanged to the cart service's addItemToCart.
 */
package cart.interactors

import app.data2.DataSource
import app.domain.BaseDomain
import app.order.CartService
import app.order.api.OrderItemService
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.OrderItem

class AddToCartInteractor(
    private val orderRepository: CartService
) : BaseDomain(), OrderItemService {

    override suspend fun execute(
        orderId: String,
        storeId: Int,
        products: OrderItem
    ): DataSource<Order> = createFlow {
        // This is the single-item counterpart of the list version, and the response is emitted as
        // returned.
        emitResponse(orderRepository.addItemToCart(orderId, storeId, products))
    }
}
