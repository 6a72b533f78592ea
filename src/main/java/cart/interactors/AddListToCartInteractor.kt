/*
 * Implements OrderItemsService by forwarding a batch of order items to the cart service and
 * returning the resulting Order as a DataSource built by createFlow.
 */
package cart.interactors

import app.data2.DataSource
import app.domain.BaseDomain
import app.order.CartService
import app.order.api.OrderItemsService
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.OrderItem

class AddListToCartInteractor(
    private val orderRepository: CartService
) : BaseDomain(), OrderItemsService {

    override suspend fun execute(
        orderId: String,
        storeId: Int,
        products: List<OrderItem>
    ): DataSource<Order> = createFlow {
        // The whole list goes to addItemsToCart in one call, together with the order and store
        // ids, unchanged.
        emitResponse(orderRepository.addItemsToCart(orderId, storeId, products))
    }
}
