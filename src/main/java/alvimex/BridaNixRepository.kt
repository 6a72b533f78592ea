/*
 * Implements bridanix.BridaNixRepository by forwarding each lookup to the CatalogDataSource:
 * similar and recommended products by product and store id, and recipes by product id. Every call
 * runs inside the inherited safeRequest, and its result comes back as a DataBox.
 */
package alvimex

import app.data2.DataBox
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Recipe
import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource

class BridaNixRepository(
    private val api: CatalogDataSource
) : BaseRepository(), bridanix.BridaNixRepository {
    override suspend fun getSimilarProducts(
        productId: String,
        storeId: String
    ): DataBox<List<Product>> {
        return safeRequest {
            api.similar(productId, storeId)
        }
    }

    override suspend fun getRecipes(productId: String): DataBox<List<Recipe>> {
        return safeRequest {
            // Recipes take only the product id, passed to the data source's parameter named id.
            api.getRecipes(id = productId)
        }
    }

    override suspend fun getRecommendedProducts(
        productId: String,
        storeId: String
    ): DataBox<List<Product>> {
        return safeRequest {
            api.recommended(productId, storeId)
        }
    }
}
