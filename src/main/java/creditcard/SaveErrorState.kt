/*
 * Singleton state for a failed save; the fragment reports it as a message.
 */
package creditcard

object SaveErrorState : UiState()
