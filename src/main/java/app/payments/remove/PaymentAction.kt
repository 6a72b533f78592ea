/*
 * Actions for removing a payment method, which Remove names by its id.
 */
package app.payments.remove

import app.base2.UiAction

sealed class PaymentAction : UiAction {
    data class Remove(val id: Long) : PaymentAction()
}
