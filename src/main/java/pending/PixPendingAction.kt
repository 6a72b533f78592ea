/*
 * Single event asking the Pix view model to fetch an order by its id.
 */
package pending

import app.ui.state.UiEvent

sealed class PixPendingAction : UiEvent {
    data class GetOrder(val orderId: String) : PixPendingAction()
}
