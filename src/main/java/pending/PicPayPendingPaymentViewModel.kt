/*
 * Turns a Load action into a stream of pending-payment states by fetching the purchase and mapping
 * its status. handle dispatches to onLoad, and the Flow it returns is converted to LiveData. The
 * emit extension routes the fetch result to the success branch or the error branch. The
 * amountShown flag is never reset after it is cleared, so in the view model's lifetime only the
 * first result that is neither final nor failed shows the amount, and later ones show Waiting.
 */
package pending

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.base2.BaseViewModel2
import com.ellaria.mercadocarne.core.models.responses.Purchase
import app.core.ext.emit
import app.fetch.PurchaseFetcher
import kotlinx.coroutines.flow.Flow

class PicPayPendingPaymentViewModel(
    private val getOrderById: PurchaseFetcher
) : BaseViewModel2<PendingState, PendingAction>() {

    // While true, the next pending result shows the amount instead of Waiting
    private var amountShown = true

    private suspend fun onLoad(loadAction: PendingAction.Load): Flow<PendingState> {
        return getOrderById.fetchPurchase(loadAction.id)
            .emit(
                loadAction,
                onSuccess = { purchaseOrder: Purchase ->
                    when {
                        // A denied payment is treated the same as a cancellation, and every status
                        // comparison ignores case.
                        purchaseOrder.status.equals("canceled", ignoreCase = true) ||
                                purchaseOrder.status.equals(
                                    "payment-denied",
                                    ignoreCase = true
                                ) -> {
                            emit(PendingState.Canceled)
                        }
                        purchaseOrder.status.equals("payment-approved", ignoreCase = true) -> {
                            emit(PendingState.Approved)
                        }
                        amountShown -> {
                            amountShown = false
                            // The purchase value is divided by 100 before display, so a value of
                            // 1250 becomes 12.5.
                            emit(PendingState.ShowAmount(purchaseOrder.value.toDouble() / 100))
                        }
                        else -> {
                            emit(PendingState.Waiting)
                        }
                    }
                },

                onError = { error ->
                    val message = error.message ?: ""
                    emit(PendingState.Failure(message))
                }

            )

    }

    /**
     * asLiveData collects the Flow only while the LiveData has active observers.
     */
    override suspend fun handle(action: PendingAction): LiveData<PendingState> {
        return when (action) {
            is PendingAction.Load -> {
                onLoad(action)
            }
        }.asLiveData()
    }
}
