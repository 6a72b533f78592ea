/*
 * Actions for CVV validation; Validate carries the CVV string and its payment method type.
 */
package app.payment.validation

import app.base2.UiAction
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType

sealed class ValidationAction : UiAction {
    data class Validate(val cvv: String, val paymentMethodType: PaymentMethodType) : ValidationAction()
}
