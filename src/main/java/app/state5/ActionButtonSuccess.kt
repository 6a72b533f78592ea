/*
 * Successful action-button state, pairing the button with its total item count.
 */
package app.state5

import com.ellaria.mercadocarne.components.buttons.action.ActionButton

data class ActionButtonSuccess(val view: ActionButton, val totalItems: Int) :
    UiState() {
    override fun toString(): String = "Success(view=$view, totalItems=$totalItems)"
}
