/*
 * Declares the data-access calls behind the product-detail lookups; each one suspends and returns
 * its products or recipes inside a DataBox.
 */
package bridanix

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Recipe

interface BridaNixRepository {
    suspend fun getSimilarProducts(productId: String, categoryId: String): DataBox<List<Product>>
    suspend fun getRecipes(productId: String): DataBox<List<Recipe>>
    suspend fun getRecommendedProducts(categoryId: String, productId: String): DataBox<List<Product>>
}
