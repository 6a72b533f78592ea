/*
 * Declares the same checkout and order calls as CheckoutRemoteApi but has no order fetch with a
 * language argument, and names the address call syncAddress rather than postSyncAddress.
 */
package app.checkout2

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.requests.PaymentBody
import com.ellaria.mercadocarne.core.models.requests.ShippingBody
import com.ellaria.mercadocarne.core.models.responses.Checkout
import com.ellaria.mercadocarne.core.models.responses.Order

interface CheckoutRemoteSource {

    suspend fun createCheckout(cartId: String, shipping: ShippingBody, payment: PaymentBody): DataBox<Checkout>

    suspend fun syncAddress(orderId: String, address: AddressBody): DataBox<Order>

    suspend fun getOrderToRepeat(orderId: String): DataBox<Order>

}
