/*
 * Singleton state flagging the card holder field's first name as invalid.
 */
package creditcard

object FirstNameErrorState : UiState()
