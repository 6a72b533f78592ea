/*
 * Sealed UiEvent family, so a when over it must cover Idle, Load and Buy.
 */
package app.action

import app.ui.state.UiEvent
import com.ellaria.mercadocarne.components.buttons.action.ActionButton

sealed class PurchaseAction : UiEvent {
    object Idle : PurchaseAction()
    data class Load(val zipCode: String, val id: String) : PurchaseAction()
    /**
     * Buy carries the ActionButton view instance itself, not just an id.
     */
    data class Buy(val view: ActionButton, val sku: String, val policy: Int) : PurchaseAction()
}
