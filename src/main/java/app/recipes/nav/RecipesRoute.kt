/*
 * Recipes navigation actions: the list screen, or the details of one id.
 */
package app.recipes.nav

import app.base2.UiAction

sealed class RecipesRoute : UiAction {
    object RecipesList : RecipesRoute()
    data class RecipesDetails(
        val id: String
    ) : RecipesRoute()

}
