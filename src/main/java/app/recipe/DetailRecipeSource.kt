/*
 * Declares a suspend lookup of a recipe's details by id.
 */
package app.recipe

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.DetailRecipe

interface DetailRecipeSource {

    suspend fun getDetailRecipe(id: String): DataSource<DetailRecipe>
}
