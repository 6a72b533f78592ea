package recipedetail

import app.base2.UiError
import com.ellaria.mercadocarne.core.models.responses.DetailRecipe

/**
 * What the recipe-detail screens show: loading, the recipe, or the message of a failed load.
 */
sealed class DetailRecipeState : UiError() {
    object Loading : DetailRecipeState()
    data class LoadSuccess(val recipe: DetailRecipe) : DetailRecipeState()
    data class LoadError(val message: String) : DetailRecipeState()
}
