/*
 * Declares the suspending product data calls, each returning a DataBox around a response model.
 * Every call except getCategories takes the country first, and the paged calls take page and
 * pageSize last.
 */
package product2

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.BarCode
import com.ellaria.mercadocarne.core.models.responses.Category
import com.ellaria.mercadocarne.core.models.responses.Highlights
import com.ellaria.mercadocarne.core.models.responses.Kit
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.Products
import com.ellaria.mercadocarne.core.models.responses.Specification

interface ProductRepository {
    suspend fun getSpecifications2(country: String, language: String, productId: String): DataBox<List<Specification>>
    suspend fun getBarCode(country: String, barCode: String): DataBox<BarCode>
    /**
     * Takes both a query and a sort key, unlike getProductsSearch, which has neither language nor
     * sort.
     */
    suspend fun getProductsPage(country: String, language: String, query: String, sort: String, page: Int, pageSize: Int): DataBox<Products>
    suspend fun getProductsByCategory(country: String, language: String, category: String, page: Int, pageSize: Int): DataBox<Products>
    /**
     * Returns a bare product list rather than a Products wrapper, as getProductsByOccasion does.
     */
    suspend fun getFilteredProducts(country: String, language: String, category: String, sort: String, page: Int, pageSize: Int): DataBox<List<Product>>
    suspend fun getKitDetails(country: String, kitId: String): DataBox<Kit>
    suspend fun getProduct(country: String, productId: String): DataBox<Product>
    suspend fun getProductsSearch(country: String, query: String, page: Int, pageSize: Int): DataBox<Products>
    /**
     * ProductDomain reads the highlights list from this wrapper and keeps only positively priced
     * items.
     */
    suspend fun getHighlights(country: String, category: String): DataBox<Highlights>
    /**
     * Takes no country, so categories are not scoped by it here.
     */
    suspend fun getCategories(): DataBox<List<Category>>
    suspend fun getProductsByOccasion(country: String, occasion: String, page: Int, pageSize: Int): DataBox<List<Product>>
}
