package creditcard.viewmodel

import app.base2.UiAction
import app.creditcard.CreditCardItem

/**
 * The card form's actions: one per field check, and the save.
 */
sealed class ProfileAction : UiAction {
    data class ValidateCardNumber(val cardNumber: String) : ProfileAction()
    data class ValidityFlag(val holder: String) : ProfileAction()
    data class LoadToken(val expiration: String) : ProfileAction()
    data class InvalidateToken(val document: String) : ProfileAction()
    data class InvalidateRefreshToken(val card: CreditCardItem) : ProfileAction()
}
