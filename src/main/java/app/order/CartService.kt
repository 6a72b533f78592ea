/*
 * Declares suspending cart operations that wrap each result in DataBox: listing products and
 * purchases, creating, reading and deleting a cart, and changing a cart's items or coupon by its
 * id.
 */
package app.order

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Purchase

interface CartService {
    suspend fun getProducts(): DataBox<List<Product>>
    /**
     * Takes one quantity for a whole list of items, while addItemToCart pairs a quantity with a
     * single item.
     */
    suspend fun addItemsToCart(cartId: String, quantity: Int, items: List<OrderItem>): DataBox<Order>
    suspend fun getPurchases(): DataBox<List<Purchase>>
    suspend fun addItemToCart(cartId: String, quantity: Int, item: OrderItem): DataBox<Order>

    suspend fun addCoupon(cartId: String, coupon: String): DataBox<Order>
    suspend fun deleteCoupon(cartId: String): DataBox<Order>
    /**
     * Takes no separate quantity, unlike the two add methods.
     */
    suspend fun updateProduct(cartId: String, item: OrderItem): DataBox<Order>
    /**
     * Unlike the other cart operations, createCart takes no cart id.
     */
    suspend fun createCart(): DataBox<Order>
    suspend fun getCart(cartId: String): DataBox<Order>
    suspend fun deleteCart(cartId: String): DataBox<Order>
}
