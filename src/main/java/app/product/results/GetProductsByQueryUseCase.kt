package app.product.results

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Product

/**
 * A page of the products whose text matches query, priced for zipCode.
 */
interface GetProductsByQueryUseCase {
    suspend operator fun invoke(query: String, zipCode: String, page: Int): DataSource<List<Product>>
}
