/*
 * Declares suspending order and cart operations: product and purchase lookups, cart id and count,
 * item quantities, coupons, and creating or reading an order. Most calls return DataBox, but
 * getCartId, addProduct and setItemQuantity return DataSource instead.
 */
package app.order

import app.data2.DataBox
import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Purchase

interface OrderService {
    suspend fun getProductsByCategory(categoryId: Int): DataBox<List<Product>>
    suspend fun getCartId(): DataSource<String>
    /**
     * The result is nullable, so callers must handle null as well as the wrapped outcome;
     * setItemQuantity below has the same shape.
     */
    suspend fun addProduct(productId: String, quantity: Int): DataSource<Order>?
    suspend fun setItemQuantity(productId: String, quantity: Int): DataSource<Order>?
    suspend fun updateQuantity(orderId: String, itemId: Int, quantity: Int): DataBox<Order>
    /**
     * Takes the coupon off the cart with the given id.
     */
    suspend fun removeCoupon(cartId: String): DataBox<Order>
    /**
     * Pairs with removeCoupon above, both keyed by cart id.
     */
    suspend fun applyCoupon(cartId: String, coupon: String): DataBox<Order>
    suspend fun deleteCart(cartId: String): DataBox<Order>
    suspend fun getCartCount(): DataBox<Int>
    suspend fun getPurchasesByCustomer(customerId: Int): DataBox<List<Purchase>>
    suspend fun createOrder(): DataBox<Order>

    /**
     * Order ids are Int here but String in getOrder and updateQuantity.
     */
    suspend fun addItemsToOrder(policy: Int, itemsList: List<OrderItem>): DataBox<Order>
    suspend fun getOrder(orderId: String): DataBox<Order>
}
