package app.ui.state2

import com.ellaria.mercadocarne.components.buttons.action.ActionButton

/**
 * Error state for an action button, with an optional message
 */
internal data class ActionErrorState(val view: ActionButton, val message: String?) : UiState() {
    /**
     * Prints with the same "Error(" prefix as ErrorState, and the view field tells them apart.
     */
    override fun toString() = "Error(view=$view, message=$message)"
}
