/*
 * Declares a suspend lookup of a bar code recipe by id.
 */
package app.recipe

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.BarCodeRecipe

interface BarCodeRecipeSource {

    suspend fun getBarCodeRecipe(id: String): DataSource<BarCodeRecipe>
}
