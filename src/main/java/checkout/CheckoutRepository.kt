/*
 * Implements the checkout remote API by forwarding each call to the CheckoutDataSource inside the
 * inherited safeRequest wrapper, building request bodies where needed; it keeps no state of its
 * own.
 */
package checkout

import app.checkout2.CheckoutRemoteApi
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.requests.CheckoutBody
import com.ellaria.mercadocarne.core.models.requests.PaymentBody
import com.ellaria.mercadocarne.core.models.requests.ShippingBody
import com.ellaria.mercadocarne.core.service.middlewares.remote.CheckoutDataSource

class CheckoutRepository(
    private val api: CheckoutDataSource
) : BaseRepository(), CheckoutRemoteApi {

    override suspend fun createCheckout(
        orderId: String,
        shippingSystem: ShippingBody,
        clientProfileData: PaymentBody
    ) = safeRequest {
        // Shipping and payment data are joined into one CheckoutBody that is posted under the
        // order id.
        api.postCheckout(orderId, CheckoutBody(shippingSystem, clientProfileData))
    }

    override suspend fun fetchOrder(id: String, paymentSystem: String) = safeRequest {
        // Despite its name, this posts a payment sync whose body is a one-entry map keyed
        // paymentSystem.
        api.postSyncPayment(id, mapOf("paymentSystem" to paymentSystem))
    }

    override suspend fun getOrderToRepeat(id: String) = safeRequest {
        api.getOrderToRepeat(id)
    }

    override suspend fun postSyncAddress(id: String, body: AddressBody) = safeRequest {
        api.postSyncAddress(id, body)
    }

}
