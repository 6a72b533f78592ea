package products

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Products

/**
 * A page of a category's products with the ready meals' rows (best sellers, kits, buy together),
 * by link id and type at a zip code.
 */
interface GetFilteredProductsUseCase {
    suspend fun onProducts2(zipCode: String, link: String, type: String, sortBy: String, page: Int): DataSource<Products>

    // The ready meals category page's name for it.
    suspend fun execute(zipCode: String, link: String, type: String, sortBy: String, page: Int) = onProducts2(zipCode, link, type, sortBy, page)
}
