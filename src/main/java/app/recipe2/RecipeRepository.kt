/*
 * Suspend contract that fetches recipes for a query string, wrapped in a DataSource.
 */
package app.recipe2

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Recipe

interface RecipeRepository {
    suspend fun fetchRecipes(query: String): DataSource<List<Recipe>>
}
