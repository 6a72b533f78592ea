/*
 * Implements OrderStatusService by passing an order id and a payment method id to the checkout
 * API's fetchOrder, then emitting that response inside a createFlow block as a DataSource of
 * Order.
 */
package cart.interactors

import app.checkout2.CheckoutRemoteApi
import app.data2.DataSource
import app.domain.BaseDomain
import app.order.api.OrderStatusService
import com.ellaria.mercadocarne.core.models.responses.Order

class AddPaymentMethodToCartInteractor(
    private val checkoutRepository: CheckoutRemoteApi
) : BaseDomain(), OrderStatusService {
    override suspend fun execute(
        id: String,
        paymentMethodId: String
    ): DataSource<Order> {
        return createFlow {
            emitResponse(
                checkoutRepository.fetchOrder(id, paymentMethodId)
            )
        }
    }
}
