/*
 * Closed set of UiEvent cases: Initial carries nothing; the others carry an id, a zip code and
 * link (plus sort key and page), or a button, sku and policy.
 */
package app.actions

import app.ui.state.UiEvent
import com.ellaria.mercadocarne.components.buttons.action.ActionButton

sealed class Action: UiEvent {
    data class Load(val id: String) : Action()
    object Initial : Action()
    data class Filters(val zipCode: String, val link: String): Action()
    data class Products2(val zipCode: String, val link: String, val sortBy: String, val page: Int): Action()
    data class Buy(val view: ActionButton, val sku: String, val policy: Int): Action()
}
