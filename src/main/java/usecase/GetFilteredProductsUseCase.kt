package usecase

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Product

/**
 * A page of a category's products, narrowed by a refinement and sorted.
 */
interface GetFilteredProductsUseCase {
    suspend fun execute(collectionId: String, refinement: String, order: String, pageSize: Int): DataSource<List<Product>>
    suspend operator fun invoke(zipCode: String, link: String, orderBy: String, page: Int) = execute(zipCode, link, orderBy, page)
}
