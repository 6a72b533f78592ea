/*
 * Fetches a category's specifications from the product repository, choosing the category field
 * name from the shape of the category path.
 */
package app.product.interactors

import app.data2.DataSource
import app.domain.BaseDomain
import com.ellaria.mercadocarne.core.models.responses.Specification
import product2.ProductRepository
import usecase.GetProductSpecificationsUseCase

class GetProductSpecificationsInteractor(
    private val productsRepository: ProductRepository,
) : BaseDomain(), GetProductSpecificationsUseCase {

    override suspend fun execute(
        parent: String,
        category: String,
    ): DataSource<List<Specification>> = createFlow {
        // A slash past the first character marks a sub-category path
        val categoryFieldName = if (category.indexOf("/") > 1) "sub-category" else "category"
        emitResponse(productsRepository.getSpecifications2(
            parent,
            category,
            categoryFieldName
        ))
    }

}
