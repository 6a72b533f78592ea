package app.ui.state2

import com.ellaria.mercadocarne.components.buttons.action.ActionButton

/**
 * Success state for an action button, with the total number of items
 */
data class ActionSuccessState(val view: ActionButton, val totalItems: Int) : UiState() {
    /**
     * The custom toString drops the class name and prints as "Success(...)".
     */
    override fun toString() = "Success(view=$view, totalItems=$totalItems)"
}
