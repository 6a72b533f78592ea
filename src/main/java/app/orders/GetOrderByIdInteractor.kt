package app.orders

import app.domain.BaseDomain
import app.data2.DataSource
import app.fetch.PurchaseFetcher
import app.purchase.api.PurchaseService
import com.ellaria.mercadocarne.core.models.responses.Purchase

class GetOrderByIdInteractor(
    private val ordersRemoteRepository: PurchaseService
) : BaseDomain(), PurchaseFetcher {
    /**
     * getOrder sits inside the action lambda, so it runs when createFlow invokes that action, not
     * here.
     */
    override suspend fun fetchPurchase(orderId: String): DataSource<Purchase> {
        // Fetch the order and pass the response on to the flow's collector
        return createFlow(
            action = { collector -> emitResponse(collector, ordersRemoteRepository.getOrder(orderId)) }
        )
    }
}
