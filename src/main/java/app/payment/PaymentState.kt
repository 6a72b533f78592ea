/*
 * Closed set of states for the payment section, each extending UiError. Hidden, Empty and Loading
 * carry no data. The other three hold saved cards, payment types or cashback settings.
 */
package app.payment

import app.base2.UiError
import app.model.PaymentMethodItem
import app.payment.type.PaymentTypeItem
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings

sealed class PaymentState : UiError() {
    object Hidden : PaymentState()
    object Empty : PaymentState()
    object Loading : PaymentState()
    data class SavedCards(val cards: List<PaymentMethodItem>) : PaymentState()
    data class PaymentTypes(val paymentTypes: List<PaymentTypeItem>) : PaymentState()
    data class CashbackSuccess(val cashbacks: List<RemoteSettings.Cashback>) : PaymentState()
}
