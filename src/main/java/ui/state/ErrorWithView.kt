/*
 * Pairs an optional error message with its ActionButton; prints as Error.
 */
package ui.state

import com.ellaria.mercadocarne.components.buttons.action.ActionButton

data class ErrorWithView(
    val view: ActionButton,
    val message: String?,
) : ViewState() {
    override fun toString(): String = "Error(view=$view, message=$message)"
}
