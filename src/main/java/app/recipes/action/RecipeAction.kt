/*
 * Closed set of recipe requests sent as UiAction values, each carrying the single key its lookup
 * needs.
 */
package app.recipes.action

import app.base2.UiAction
import com.ellaria.mercadocarne.client.features.recipes.main.model.CollectionItem
import com.ellaria.mercadocarne.core.models.responses.RecipeCategoryItem

sealed class RecipeAction : UiAction {
    data class RecipesByProductId(val productId: String) : RecipeAction()
    /**
     * Unlike the others, this key may be null.
     */
    data class RecipesByCollection(val collection: CollectionItem?) : RecipeAction()
    data class RecipesDetails(val id: String) : RecipeAction()
    data class RecipesFromCategory(val category: RecipeCategoryItem) : RecipeAction()
}
