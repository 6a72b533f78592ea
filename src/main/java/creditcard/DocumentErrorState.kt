/*
 * Singleton state flagging the document field as invalid.
 */
package creditcard

object DocumentErrorState : UiState()
