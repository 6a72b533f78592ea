/*
 * The states RecipesFragment renders: loading, a recipe list, one recipe to open, or a failure
 * with its error and an optional action.
 */
package app.recipes

import app.base2.UiAction
import app.base2.UiError
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem

sealed class RecipesState : UiError() {
    object Loading : RecipesState()
    data class Data(val list: List<RecipeItem>) : RecipesState()
    data class DataDetails(val recipe: RecipeItem) : RecipesState()
    data class Failure(val error: Throwable, val action: UiAction?) : RecipesState()
}
