/*
 * Outcomes a pending-payment load can produce: canceled or approved, still waiting, an amount to
 * show, or a failure carrying the error message.
 */
package pending

import app.base2.UiError

sealed class PendingState : UiError() {
    object Canceled : PendingState()
    object Waiting : PendingState()
    object Approved : PendingState()
    data class ShowAmount(val amount: Double) : PendingState()
    data class Failure(val message: String) : PendingState()
}
