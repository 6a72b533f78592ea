/*
 * The single action, Load, carries the id of the order that the handling view model fetches.
 */
package pending

import app.base2.UiAction

sealed class PendingAction : UiAction {
    data class Load(val id: String) : PendingAction()
}
