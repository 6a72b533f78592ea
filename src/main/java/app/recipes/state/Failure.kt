/*
 * Recipe state with a message and an optional UiEvent, compared by both fields.
 */
package app.recipes.state

import app.ui.state.UiEvent

data class Failure(
    val message: String,
    val action: UiEvent?
) : RecipeState()
