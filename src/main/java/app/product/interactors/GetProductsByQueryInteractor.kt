package app.product.interactors

import app.data2.DataBox
import app.data2.DataSource
import app.domain.BaseDomain
import app.product.results.GetProductsByQueryUseCase
import com.ellaria.mercadocarne.core.models.responses.Product
import product2.ProductRepository

class GetProductsByQueryInteractor(
    private val productsRepository: ProductRepository,
) : BaseDomain(), GetProductsByQueryUseCase {

    // Pages of 20, as the category pages: page 2 asks for items 40 to 59. The repository sends its
    // first argument as the search text and its second as the postal-code header.
    override suspend fun invoke(query: String, zipCode: String, page: Int): DataSource<List<Product>> = createFlow {
        val box = productsRepository.getProductsSearch(query, zipCode, page * 20, page * 20 + 19)
        emitResponse(it, box.value?.let { found -> DataBox.success(found.products) } ?: DataBox.failure(box.error ?: Exception()))
    }
}
