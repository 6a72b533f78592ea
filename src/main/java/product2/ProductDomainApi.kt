/*
 * Declares the product operations offered to callers, each suspending and returning its result in
 * a DataBox. Unlike the repository, highlights and category listings come back as plain product
 * lists rather than Highlights or Products wrappers.
 */
package product2

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.BarCode
import com.ellaria.mercadocarne.core.models.responses.Category
import com.ellaria.mercadocarne.core.models.responses.Product

interface ProductDomainApi {
    suspend fun productByBarCode(country: String, barCode: String): DataBox<BarCode>
    suspend fun categories(): DataBox<List<Category>>
    suspend fun highlightsByCategory(country: String, category: String): DataBox<List<Product>>
    suspend fun product(country: String, productId: String): DataBox<Product>
    suspend fun productsByCategory(country: String, language: String, category: String, page: Int, pageSize: Int): DataBox<List<Product>>
    suspend fun productsByOccasion(country: String, occasion: String, page: Int, pageSize: Int): DataBox<List<Product>>
}
