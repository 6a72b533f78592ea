/*
 * Implements CartService over two remote sources, running every call inside
 * BaseRepository.safeRequest so each result comes back as a DataBox. Cart operations take a cart
 * id and go to the checkout source. Product and purchase lists both come from the orders source's
 * getOrders, so reading both costs two requests.
 */
package cartdata

import app.data2.DataBox
import app.order.CartService
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Purchase
import com.ellaria.mercadocarne.core.service.middlewares.remote.CheckoutDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.OrdersDataSource

/**
 * The cart on the checkout middleware, the purchases on the orders middleware. createCart asks
 * for a new, empty cart; the quantity argument of the add calls is the sales policy ("sc").
 */
class CartRepository(
    private val checkoutDataSource: CheckoutDataSource,
    private val ordersDataSource: OrdersDataSource,
) : BaseRepository(), CartService {

    /**
     * Keeps only the products part of the orders response; getPurchases makes its own getOrders
     * call for the purchases part.
     */
    override suspend fun getProducts(): DataBox<List<Product>> = safeRequest {
        ordersDataSource.getOrders().products
    }

    /**
     * A list goes through addFastItems, a different data source call from the one addItemToCart
     * uses.
     */
    override suspend fun addItemsToCart(cartId: String, quantity: Int, items: List<OrderItem>): DataBox<Order> =
        safeRequest { checkoutDataSource.addFastItems(cartId, quantity, items) }

    override suspend fun getPurchases(): DataBox<List<Purchase>> = safeRequest {
        ordersDataSource.getOrders().purchases
    }

    /**
     * The single item is wrapped in a list for addItem; item X is sent as [X].
     */
    override suspend fun addItemToCart(cartId: String, quantity: Int, item: OrderItem): DataBox<Order> =
        safeRequest { checkoutDataSource.addItem(cartId, quantity, listOf(item)) }

    /**
     * The coupon is sent as a one-entry body under the key text; coupon SAVE10 becomes
     * {text=SAVE10}.
     */
    override suspend fun addCoupon(cartId: String, coupon: String): DataBox<Order> =
        safeRequest { checkoutDataSource.postCoupon(cartId, mapOf("text" to coupon)) }

    override suspend fun deleteCoupon(cartId: String): DataBox<Order> =
        safeRequest { checkoutDataSource.deleteCoupon(cartId) }

    override suspend fun updateProduct(cartId: String, item: OrderItem): DataBox<Order> =
        safeRequest { checkoutDataSource.updateProduct(cartId, item) }

    /**
     * Takes no id and returns the Order that createOrder answers with.
     */
    override suspend fun createCart(): DataBox<Order> = safeRequest { checkoutDataSource.createOrder() }

    override suspend fun getCart(cartId: String): DataBox<Order> =
        safeRequest { checkoutDataSource.getOrder(cartId) }

    override suspend fun deleteCart(cartId: String): DataBox<Order> =
        safeRequest { checkoutDataSource.deleteCart(cartId) }
}
