/*
 * Serves a recipe looked up by bar code as a DataSource, handing the repository's result to
 * BaseDomain's createFlow and emitResponse.
 */
package recipe.interactors

import app.data.recipe.DetailRecipeRepository
import app.data2.DataSource
import app.domain.BaseDomain
import app.recipe.BarCodeRecipeSource
import com.ellaria.mercadocarne.core.models.responses.BarCodeRecipe

class BarCodeRecipeInteractor (
    private val detailRecipeRepository: DetailRecipeRepository
) : BaseDomain() , BarCodeRecipeSource{
    override suspend fun getBarCodeRecipe(barCode: String): DataSource<BarCodeRecipe> {
        // The lambda's argument goes to emitResponse together with the repository result.
        return createFlow {
            emitResponse(
                it,
                detailRecipeRepository.getRecipeByBarCode(barCode)
            )
        }
    }
}
