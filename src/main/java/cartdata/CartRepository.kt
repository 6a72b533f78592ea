package cartdata

import app.order.CartService
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.service.middlewares.remote.CheckoutDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.OrdersDataSource

/**
 * The cart lives on the checkout middleware; the purchase history and its products on orders.
 */
class CartRepository(
    private val api: CheckoutDataSource,
    private val orders: OrdersDataSource,
) : BaseRepository(), CartService {

    override suspend fun getProducts() = safeRequest { orders.getOrders().products }

    override suspend fun getPurchases() = safeRequest { orders.getOrders().purchases }

    override suspend fun addItemToCart(cartId: String, quantity: Int, item: OrderItem) =
        safeRequest { api.addItem(cartId, quantity, listOf(item)) }

    override suspend fun addItemsToCart(cartId: String, quantity: Int, items: List<OrderItem>) =
        safeRequest { api.addFastItems(cartId, quantity, items) }

    override suspend fun addCoupon(cartId: String, coupon: String) =
        safeRequest { api.postCoupon(cartId, mapOf("coupon" to coupon)) }

    override suspend fun deleteCoupon(cartId: String) = safeRequest { api.deleteCoupon(cartId) }

    override suspend fun updateProduct(cartId: String, item: OrderItem) =
        safeRequest { api.updateProduct(cartId, item) }

    override suspend fun clearCart() = safeRequest { api.createOrder() }

    override suspend fun checkoutCart(cartId: String) = safeRequest { api.getOrder(cartId) }

    override suspend fun deleteCart(cartId: String) = safeRequest { api.deleteCart(cartId) }
}
