/*
 * Lists every state the recipe search screen can be in, each a UiError subclass. Object states
 * carry no data, and data classes carry a loaded list, a single recipe or a failure message. Being
 * sealed, a when over these states can cover all cases without an else branch.
 */
package app.home.adapter

import app.base2.UiAction
import app.base2.UiError
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem
import com.ellaria.mercadocarne.core.models.responses.Collection
import com.ellaria.mercadocarne.core.models.responses.RecipeCategoryItem

sealed class RecipeSearchState: UiError() {
    object Empty: RecipeSearchState()
    object Cancelled: RecipeSearchState()
    object Loading: RecipeSearchState()
    object Idle: RecipeSearchState()
    /**
     * RecipeResult and OccasionsResult both carry RecipeItem lists, so only the subclass tells
     * them apart.
     */
    data class RecipeResult(val result: List<RecipeItem>): RecipeSearchState()
    /**
     * action is private, so callers cannot read it, yet as a constructor property it still takes
     * part in equals, hashCode and toString.
     */
    data class Failure(val message: String, private val action: UiAction?): RecipeSearchState()
    data class CategoriesResult(val categories: List<RecipeCategoryItem>): RecipeSearchState()
    data class OccasionsResult(val occasions: List<RecipeItem>): RecipeSearchState()
    data class CollectionsResult(val collections: List<Collection>): RecipeSearchState()
    data class DetailsData(val recipe: RecipeItem): RecipeSearchState()
}
