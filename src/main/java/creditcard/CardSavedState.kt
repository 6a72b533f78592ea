/*
 * A UiState carrying one CreditCardItem, compared by that item.
 */
package creditcard

import app.creditcard.CreditCardItem

data class CardSavedState(val item: CreditCardItem) : UiState()
