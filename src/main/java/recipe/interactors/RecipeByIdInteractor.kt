/*
 * Serves a recipe looked up by id as a DataSource, passing the repository's result through
 * BaseDomain's createFlow and emitResponse.
 */
package recipe.interactors

import app.data.recipe.DetailRecipeRepository
import app.data2.DataSource
import app.domain.BaseDomain
import app.recipe.DetailRecipeSource
import com.ellaria.mercadocarne.core.models.responses.DetailRecipe

class RecipeByIdInteractor (
    private val detailRecipeRepository: DetailRecipeRepository
) : BaseDomain() , DetailRecipeSource{
    override suspend fun getDetailRecipe(idRecipe: String): DataSource<DetailRecipe> {
        // The lambda's argument goes to emitResponse with the repository result.
        return createFlow {
            emitResponse(
                it,
                detailRecipeRepository.getRecipeDetailByID(idRecipe)
            )
        }
    }
}
