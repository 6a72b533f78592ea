/*
 * Singleton state for an existing card; the fragment relays a message.
 */
package creditcard

object CardExistsState : UiState()
