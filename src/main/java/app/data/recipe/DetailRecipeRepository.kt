/*
 * Declares the recipe requests as suspend calls that each return a single result or error in a
 * DataBox. They cover occasions, categories, recipe lists by collection id or by category, one
 * recipe's detail by id or by barcode, and a search.
 */
package app.data.recipe

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.BarCodeRecipe
import com.ellaria.mercadocarne.core.models.responses.DetailRecipe
import com.ellaria.mercadocarne.core.models.responses.Occasions
import com.ellaria.mercadocarne.core.models.responses.Recipe
import com.ellaria.mercadocarne.core.models.responses.RecipeCategories
import com.ellaria.mercadocarne.core.models.responses.SimplifiedRecipe

interface DetailRecipeRepository {
    suspend fun getOccasions(): DataBox<Occasions>
    suspend fun getRecipeByBarCode(barCode: String): DataBox<BarCodeRecipe>
    /**
     * The id names a collection, and RecipeDomain.getRecipesByCollection passes its collection
     * here.
     */
    suspend fun getRecipes(id: String): DataBox<List<Recipe>>
    suspend fun getRecipesByCategory(categoryId: String): DataBox<List<Recipe>>
    suspend fun getRecipesCategories(): DataBox<RecipeCategories>
    suspend fun getRecipeDetailByID(id: String): DataBox<DetailRecipe>
    /**
     * The search takes the text, a category, a sort and a Boolean, all sent as one request.
     */
    suspend fun searchRecipes(query: String, category: String, sort: String, onlyAvailable: Boolean): DataBox<List<SimplifiedRecipe>>
}
