/*
 * Failed action-button state, pairing the button with a message that may be null.
 */
package app.state5

import com.ellaria.mercadocarne.components.buttons.action.ActionButton

data class ActionButtonError(val view: ActionButton, val message: String?) :
    UiState() {
    override fun toString(): String = "Error(view=$view, message=$message)"
}
