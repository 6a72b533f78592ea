/*
 * Wraps the remote checkout and order calls and keeps the stored order id and postal code in step
 * with their results. createCheckout posts the checkout, then syncs the stored postal code onto
 * the new cart through syncAddress and returns the checkout carrying the synced order. syncAddress
 * and getOrderToRepeat both save the returned order's id.
 */
package app.checkout2

import app.data2.DataBox
import app.ext2.response
import app.preferences2.PreferenceRepository
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.requests.PaymentBody
import com.ellaria.mercadocarne.core.models.requests.ShippingBody
import com.ellaria.mercadocarne.core.models.responses.Checkout
import com.ellaria.mercadocarne.core.models.responses.Order
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class CheckoutDomain(
    private val checkoutRepository: CheckoutRemoteApi,
    private val preferences: PreferenceRepository
): BaseRepository(), CheckoutRemoteSource {

    override suspend fun createCheckout(cartId: String, shipping: ShippingBody, payment: PaymentBody): DataBox<Checkout> {
        // Using the caller's own coroutineContext means no dispatcher switch happens here.
        return withContext(coroutineContext) {
            checkoutRepository.createCheckout(cartId, shipping, payment).response({ checkout ->
                val postalCode = preferences.getPostalCode().getOrThrow()
                val order = syncAddress(checkout.newCart.id, AddressBody(postalCode = postalCode, country = "BRA")).getOrThrow()
                checkout.copy(newCart = order)
            }) { it } // errors are passed through unchanged
        }
    }

    override suspend fun syncAddress(cartId: String, address: AddressBody): DataBox<Order> {
        return withContext(coroutineContext) {
            checkoutRepository.postSyncAddress(cartId, address).response({ order ->
                preferences.saveOrderId(order.id)
                // The postal code is saved only when the order has a selected address with one;
                // otherwise the stored value stays unchanged.
                order.shippingData?.selectedAddresses?.postalCode?.let {
                    preferences.savePostalCode(it)
                }
                order
            }) { it } // errors are passed through unchanged
        }
    }

    override suspend fun getOrderToRepeat(orderId: String) : DataBox<Order> {
        return withContext(coroutineContext) {
            checkoutRepository.getOrderToRepeat(orderId).response({ order ->
                preferences.saveOrderId(order.id)
                order
            })
        }
    }
}
