/*
 * Handles payment-method removal: each Remove action runs the removal use case with the action's
 * id and maps its result into card states.
 */
package app.payments.remove

import app.base2.BaseViewModel
import app.core.ext.emit
import app.payment.card.PaymentCardState
import kotlinx.coroutines.flow.Flow
import app.usecase.RemovePaymentMethodUseCase

class RemovePaymentMethodViewModel(
    private val removePaymentMethodInteractor: RemovePaymentMethodUseCase
) : BaseViewModel<PaymentCardState, PaymentAction>() {

    /**
     * The when must cover every PaymentAction case, so a new action needs a branch here.
     */
    override suspend fun loadState(action: PaymentAction): Flow<PaymentCardState> = when (action) {
        is PaymentAction.Remove -> onRemovePaymentMethod(action)
    }

    private suspend fun onRemovePaymentMethod(action: PaymentAction.Remove): Flow<PaymentCardState> {
        val dataSource = removePaymentMethodInteractor.execute(action.id)

        // Success becomes Confirmed and failure becomes Unselected; neither result value is read.
        return dataSource.emit(action, success = { collector, _ ->
            collector.emit(PaymentCardState.Confirmed)
        }, failed = { collector, _ ->
            collector.emit(PaymentCardState.Unselected)
        })
    }
}
