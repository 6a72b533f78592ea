/*
 * Keeps a shopping cart in step between a remote cart service and a cart id stored in preferences.
 * Most methods that change the cart first read the stored id. If it is empty they create a new
 * cart, and then they read or change that cart through CartService. createOrder is the only method
 * that writes the id back to preferences, so every lazily created cart passes through it. Methods
 * returning DataSource wrap their work in createFlow and emit one response, while the rest run on
 * dispatcher and return a DataBox.
 */
package app.order

import app.data2.DataBox
import app.data2.DataSource
import app.domain.BaseDomain
import app.ext2.response
import app.preference.repositories.PreferenceRepository
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Purchase
import com.ellaria.mercadocarne.core.service.network.exceptions.NetworkException
import kotlinx.coroutines.withContext

/**
 * The two constructor dependencies are the only state, so each call reads the stored cart id
 * afresh instead of caching it.
 */
class OrderDomain(
    private val repository: CartService,
    private val preferences: PreferenceRepository,
) : BaseDomain(), OrderService {

    // ========== Decrease product quantity: ensure cart, look up the item, then update it ==========
    override suspend fun setItemQuantity(
        productId: String,
        quantity: Int
    ): DataSource<Order> =
        createFlow {
            // The whole lookup runs inside response, whose lambda receives the stored id, and the
            // value this chain yields is what gets emitted.
            val storedCartId = preferences.fetchOrderForm()
                .response { cartId: String ->
                    val id = when {
                        // An empty stored id means there is no cart yet, so createOrder makes one
                        // and saves its id for the next call to reuse.
                        cartId.isEmpty() -> createOrder().data().id
                        else -> cartId
                    }
                    val order = repository
                        .getCart(id)
                        .data()
                    // Items are matched by their id against productId, and a product not in the
                    // cart returns the fetched cart untouched without any update call.
                    when (val item = order.items.find { it.id == productId }) {
                        null -> order
                        else -> {
                            // The quantity never drops below zero
                            val newQuantity =
                                if (item.quantity > quantity) item.quantity - quantity else 0
                            // For example, a stored quantity of 5 with quantity 2 sends 3, while
                            // quantity 5 or 7 sends 0.
                            val orderItem = OrderItem(productId, newQuantity)
                            // If the update yields no data, the cart read before the update is
                            // returned instead.
                            repository
                                .updateProduct(id, orderItem)
                                .data()
                                ?: order
                        }
                    }
                }

            emitResponse(storedCartId)
        }

    // ========== Cart count ==========
    override suspend fun getCartCount(): DataBox<Int> =
        withContext(dispatcher) {
            // On success the result is mapped to the cart's totalProducts, and on failure the
            // error is converted with NetworkException.from.
            preferences.fetchOrderForm()
                .response(
                    { cartId ->
                        repository
                            .getCart(cartId)
                            .data()
                            .totalProducts
                    },
                    { err -> NetworkException.from(err) }
                )
        }

    override suspend fun applyCoupon(
        cartId: String,
        couponCode: String
    ): DataBox<Order> =
        withContext(dispatcher) {
            // Coupon calls act on the cart id passed in, not on the stored one.
            repository.addCoupon(cartId, couponCode)
        }

    // ========== Get cartId ==========
    override suspend fun getCartId(): DataSource<String> =
        createFlow {
            // The stored value is emitted as it is, even when empty, and no cart is created here.
            val cartId = preferences.fetchOrderForm()
            emitResponse(cartId)
        }

    override suspend fun addProduct(productId: String, quantity: Int): DataSource<Order> =
        createFlow {
            val storedCartId = preferences.fetchOrderForm()
                .response { cartId: String ->
                    val id = when {
                        cartId.isEmpty() -> createOrder().data().id
                        else -> cartId
                    }
                    val order = repository
                        .getCart(id)
                        .data()
                    // Here the given quantity replaces the item's quantity instead of being
                    // subtracted, so 5 in the cart with quantity 2 sends 2, and only products
                    // already in the cart are updated.
                    when (order.items.find { it.id == productId }) {
                        null -> order
                        else -> {
                            val orderItem = OrderItem(productId, quantity)
                            repository
                                .updateProduct(id, orderItem)
                                .data()
                                ?: order
                        }
                    }
                }

            emitResponse(storedCartId)
        }

    // ========== Purchase history ==========
    // A positive value yields an empty list without calling the repository
    override suspend fun getPurchasesByCustomer(customerId: Int): DataBox<List<Purchase>> =
        withContext(dispatcher) {
            when {
                // A zero or negative id calls getPurchases, which receives no id.
                customerId > 0 -> DataBox.success(emptyList())
                else -> repository.getPurchases()
            }
        }

    override suspend fun getProductsByCategory(categoryId: Int): DataBox<List<Product>> =
        withContext(dispatcher) {
            // Categories follow the same rule, so a zero or negative id fetches from getProducts.
            when {
                categoryId > 0 -> DataBox.success(emptyList())
                else -> repository.getProducts()
            }
        }

    // ========== Create Order ==========
    override suspend fun createOrder(): DataBox<Order> =
        withContext(dispatcher) {
            // The id is saved only on success and before the order is returned, so a failed
            // creation leaves the stored id as it was.
            repository
                .createCart()
                .response { order ->
                    preferences.setOrderForm(order.id)
                    order
                }
        }

    // ========== Get order ==========
    override suspend fun getOrder(orderId: String): DataBox<Order> =
        withContext(dispatcher) {
            repository.getCart(orderId)
        }

    // ========== Add product ==========
    override suspend fun updateQuantity(
        orderId: String,
        productId: Int,
        quantity: Int,
    ): DataBox<Order> =
        withContext(dispatcher) {
            preferences.fetchOrderForm()
                .response { cartId ->
                    val id = when {
                        cartId.isEmpty() -> createOrder().data().id
                        else -> cartId
                    }
                    // The item is built from orderId and quantity, while productId is passed to
                    // addItemToCart separately.
                    val orderItem = OrderItem(orderId, quantity)
                    repository.addItemToCart(
                        id,
                        productId,
                        orderItem
                    ).data()
                }
        }

    // ========== Remove coupon ==========
    override suspend fun removeCoupon(cartId: String): DataBox<Order> =
        withContext(dispatcher) {
            repository.deleteCoupon(cartId)
        }

    override suspend fun deleteCart(cartId: String): DataBox<Order> =
        withContext(dispatcher) {
            // This deletes the cart with the given id and does not touch the id stored in
            // preferences.
            repository.deleteCart(cartId)
        }

    override suspend fun addItemsToOrder(
        productId: Int, items: List<OrderItem>
    ): DataBox<Order> =
        withContext(dispatcher) {
            // After making sure a cart exists, the whole list goes to addItemsToCart in one call,
            // as given.
            preferences.fetchOrderForm()
                .response { cartId ->
                    val id = when {
                        cartId.isEmpty() -> createOrder().data().id
                        else -> cartId
                    }
                    repository
                        .addItemsToCart(id, productId, items)
                        .data()
                }
        }
}
