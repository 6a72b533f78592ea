/*
 * Singleton saving state, routed by handleState to renderSaving.
 */
package creditcard

object SavingState : UiState()
