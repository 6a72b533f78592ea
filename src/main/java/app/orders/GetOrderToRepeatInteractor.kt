package app.orders

import app.data2.DataSource
import app.domain.BaseDomain
import com.ellaria.mercadocarne.core.models.responses.Order

class GetOrderToRepeatInteractor(
    private val ordersRemoteRepository: app.checkout2.CheckoutRemoteSource
) : BaseDomain(), app.fetch.OrderFetcher {
    /**
     * getOrderToRepeat runs inside the action lambda, only when createFlow invokes it; orderId is
     * passed unchecked.
     */
    override suspend fun fetchOrder(orderId: String): DataSource<Order> {
        // Fetch the order and pass the response on to the flow's collector
        return createFlow(
            action = { collector -> emitResponse(collector, ordersRemoteRepository.getOrderToRepeat(orderId)) }
        )
    }
}
