package app.checkout.creditcard

import app.base.ViewState

sealed class CreditCardValidationState : ViewState() {
    object Invalid : CreditCardValidationState()
    object Valid : CreditCardValidationState()
}
