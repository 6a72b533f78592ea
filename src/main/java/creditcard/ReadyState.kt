/*
 * Singleton ready state, routed by handleState to renderReady.
 */
package creditcard

object ReadyState : UiState()
