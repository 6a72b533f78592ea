/*
 * Singleton failure state that the Pix pending view model posts when fetching an order fails.
 */
package pending

object Error : PixPendingState()
