/*
 * A callback for action-button events that a Kotlin lambda can implement.
 */
package app.ui.action

import com.ellaria.mercadocarne.components.buttons.action.ActionButton

fun interface ActionListener {
    fun onAction(button: ActionButton, id: String, position: Int, drawArrow: Boolean)
}
