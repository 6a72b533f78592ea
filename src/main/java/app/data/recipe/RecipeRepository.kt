/*
 * Exposes the recipe calls of CatalogDataSource as suspend functions of DetailRecipeRepository.
 * Each override passes its arguments unchanged to one api method inside safeRequest, which it
 * inherits from BaseRepository. It returns the DataBox that wrapper yields, so callers get a
 * DataBox for every call and never the raw response.
 */
package app.data.recipe

import app.data2.DataBox
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.BarCodeRecipe
import com.ellaria.mercadocarne.core.models.responses.DetailRecipe
import com.ellaria.mercadocarne.core.models.responses.Occasions
import com.ellaria.mercadocarne.core.models.responses.Recipe
import com.ellaria.mercadocarne.core.models.responses.RecipeCategories
import com.ellaria.mercadocarne.core.models.responses.SimplifiedRecipe
import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource

internal class RecipeRepository(private val api: CatalogDataSource): BaseRepository(),
    DetailRecipeRepository {


    override suspend fun getOccasions(): DataBox<Occasions> = safeRequest {
        api.getOccasions()
    }

    override suspend fun getRecipeByBarCode(barCode: String): DataBox<BarCodeRecipe> = safeRequest {
        api.getRecipeByBarCode(barCode)
    }

    /**
     * Calls getRecipesById with the id exactly as given, with no checks, so empty or blank ids
     * reach the data source unchanged.
     */
    override suspend fun getRecipes(id: String): DataBox<List<Recipe>> = safeRequest {
        api.getRecipesById(id)
    }

    override suspend fun getRecipesByCategory(categoryId: String): DataBox<List<Recipe>> = safeRequest {
        api.getRecipesByCategory(categoryId)
    }

    override suspend fun getRecipesCategories(): DataBox<RecipeCategories> = safeRequest {
        api.getRecipesCategories()
    }

    override suspend fun getRecipeDetailByID(id: String): DataBox<DetailRecipe> = safeRequest {
        api.getRecipeDetailById(id)

    }

    override suspend fun searchRecipes(
        query: String,
        category: String,
        sort: String,
        onlyAvailable: Boolean
    ): DataBox<List<SimplifiedRecipe>> = safeRequest {
        // The arguments are passed by position, so their order must match the parameter order of
        // getRecipesSearch.
        api.getRecipesSearch(query,category,sort,onlyAvailable)
    }

}
