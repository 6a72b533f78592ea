/*
 * States of the card sheet; PaymentCardFragment acts only on Confirmed.
 */
package app.payment.card

import app.base2.UiError

sealed class PaymentCardState : UiError() {
    object Unselected : PaymentCardState()
    object Confirmed : PaymentCardState()
}
