/*
 * Two singleton outcomes that the fragment maps to enabling or disabling checkout.
 */
package app.checkout.creditcard

import app.base2.UiError

sealed class CreditCardValidationState : UiError() {
    object Invalid : CreditCardValidationState()
    object Valid : CreditCardValidationState()
}
