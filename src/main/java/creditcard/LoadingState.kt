/*
 * Singleton loading state, routed by handleState to renderLoading.
 */
package creditcard

object LoadingState : UiState()
