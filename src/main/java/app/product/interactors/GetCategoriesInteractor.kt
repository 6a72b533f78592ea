/*
 * Exposes the product repository's category list as a DataSource built by the base domain's
 * createFlow, which hands its lambda argument on to emitResponse together with the result.
 */
package app.product.interactors

import app.data2.DataSource
import app.domain.BaseDomain
import com.ellaria.mercadocarne.core.models.responses.Category
import product2.ProductRepository
import usecase.GetCategoriesUseCase

class GetCategoriesInteractor(
    private val productsRepository: ProductRepository,
) : BaseDomain(), GetCategoriesUseCase {

    override suspend fun execute(): DataSource<List<Category>> = createFlow {
        emitResponse(it, productsRepository.getCategories())
    }

}
