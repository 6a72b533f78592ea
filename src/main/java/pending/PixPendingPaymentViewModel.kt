/*
 * Fetches an order when a GetOrder event arrives and posts the resulting screen state.
 * handleAction dispatches to onGetOrder, which posts Loading before the fetch starts. It then runs
 * the fetch through then and posts PurchaseLoaded with the mapped order on success, or Error on
 * failure.
 */
package pending

import app.fetch.PurchaseFetcher
import app.ui.state.then
import app.mapper.toPurchaseOrder
import app.ui.state.BaseViewModel

class PixPendingPaymentViewModel(
    private val getOrderById: PurchaseFetcher
) :
    BaseViewModel<PixPendingState, PixPendingAction>() {

    private suspend fun onGetOrder(action: PixPendingAction.GetOrder) {
        // Loading is posted before the fetch starts, so the screen changes state while the request
        // is still running.
        postState { PixPendingState.Loading }
        then(action) {
            getOrderById
                .fetchPurchase(action.orderId)
        }.onSuccess { purchaseOrder ->
            postState { PurchaseLoaded(purchaseOrder.toPurchaseOrder()) }
        }.onError {
            postState { Error }
        }
    }

    override suspend fun handleAction(action: PixPendingAction) {
        when (action) {
            is PixPendingAction.GetOrder -> {
                onGetOrder(action)
            }
        }
    }

}
