/*
 * Implements the lookups by handing each one to BridaNixRepository on the dispatcher from
 * BaseDomain, and also serves recipes to RecipeRepository callers as a flow.
 */
package bridanix

import app.data2.DataBox
import app.domain.BaseDomain
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Recipe
import kotlinx.coroutines.withContext

class BridaNixDomainImpl(private val repository: BridaNixRepository) : BaseDomain(), BridaNixDomain, app.recipe2.RecipeRepository {
    // The repository takes the two ids in the opposite order.
    override suspend fun similar(categoryId: String, productId: String): DataBox<List<Product>> {
        // withContext moves the repository call onto that dispatcher, and the caller suspends
        // until the DataBox comes back.
        return withContext(dispatcher()) {
            repository.getSimilarProducts(productId, categoryId)
        }
    }

    override suspend fun getRecipes(productId: String): DataBox<List<Recipe>> {
        // fetchRecipes reuses this method, so the query it receives is used as the product id.
        return withContext(dispatcher()) {
            repository.getRecipes(productId)
        }
    }

    // The product detail's name for getRecipes, as a data source.
    override suspend fun fetchRecipes(query: String) = createFlow<List<Recipe>> { emitResponse(getRecipes(query)) }

    override suspend fun recommended(categoryId: String, productId: String): DataBox<List<Product>> {
        return withContext(dispatcher()) {
            repository.getRecommendedProducts(productId, categoryId)
        }
    }
}
