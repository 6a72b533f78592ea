/*
 * Declares the suspend network calls for checkout: creating a checkout from a cart with shipping
 * and payment bodies, and syncing, fetching or repeating an order, each result wrapped in a
 * DataBox.
 */
package app.checkout2

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.requests.PaymentBody
import com.ellaria.mercadocarne.core.models.requests.ShippingBody
import com.ellaria.mercadocarne.core.models.responses.Checkout
import com.ellaria.mercadocarne.core.models.responses.Order

interface CheckoutRemoteApi {

    suspend fun createCheckout(cartId: String, shipping: ShippingBody, payment: PaymentBody): DataBox<Checkout>

    suspend fun postSyncAddress(orderId: String, address: AddressBody): DataBox<Order>

    /**
     * Only this call takes a language value alongside the order id.
     */
    suspend fun fetchOrder(orderId: String, lang: String): DataBox<Order>

    suspend fun getOrderToRepeat(orderId: String): DataBox<Order>

}
