/*
 * Singleton state flagging the expiration field with an invalid date.
 */
package creditcard

object ExpirationErrorState : UiState()
