/*
 * Validates a card CVV: each Validate action becomes a flow that emits exactly one state. The
 * state is Valid when the validator's matchesRegex accepts the CVV against the payment method's
 * cvvPattern, and Invalid otherwise.
 */
package app.payment.validation

import app.base2.BaseViewModel
import app.checkout.creditcard.CreditCardValidationState
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import validation.Validator

class CreditCardValidationViewModel(private val validationInteractor: Validator) :
    BaseViewModel<CreditCardValidationState, ValidationAction>() {

    private suspend fun validateCvv(
        cvv: String,
        paymentMethodType: PaymentMethodType
    ): Flow<CreditCardValidationState> = flow {
        if (validationInteractor.matchesRegex(cvv, paymentMethodType.cvvPattern))
            emit(CreditCardValidationState.Valid)
        else emit(CreditCardValidationState.Invalid)
    }

    /**
     * The when must cover every ValidationAction subclass, so a new action needs a branch here
     * before this compiles.
     */
    override suspend fun loadState(action: ValidationAction): Flow<CreditCardValidationState> = when (action) {
        is ValidationAction.Validate -> validateCvv(action.cvv, action.paymentMethodType)
    }

}
