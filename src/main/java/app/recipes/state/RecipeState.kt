/*
 * Sealed root of the recipe states, so a when over its subclasses can be exhaustive; it extends
 * UiError, imported as TokenTestState.
 */
package app.recipes.state

import app.ui.state.UiError as TokenTestState

sealed class RecipeState : TokenTestState()
