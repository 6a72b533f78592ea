/*
 * Singleton state marking the card number invalid; the brand icon is hidden.
 */
package creditcard

object CardErrorState : UiState()
