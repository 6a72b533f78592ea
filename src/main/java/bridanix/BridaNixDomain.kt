/*
 * Declares the product-detail lookups: similar and recommended products by category and product
 * id, and recipes by product id, each in a DataBox.
 */
package bridanix

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Recipe

interface BridaNixDomain {
    suspend fun similar(categoryId: String, productId: String): DataBox<List<Product>>
    suspend fun getRecipes(productId: String): DataBox<List<Recipe>>
    suspend fun recommended(categoryId: String, productId: String): DataBox<List<Product>>
}
