/*
 * Recipe state with a message and an optional UiEvent, compared by both fields.
 */
package app.recipes.state

import app.ui.state.UiEvent

data class Error(
    val message: String,
    val action: UiEvent?
) : RecipeState() {
    override fun toString(): String = "Failure(message=$message, action=$action)"
}
