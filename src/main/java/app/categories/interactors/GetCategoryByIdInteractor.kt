/*
 * Looks up one category by id: it fetches every category from the repository and, in the flow,
 * emits a success carrying the first whose id equals the requested one.
 */
package app.categories.interactors

import api.category.CategoryService
import app.data2.DataBox
import app.data2.DataSource
import app.domain.BaseDomain
import app.ext2.response
import com.ellaria.mercadocarne.core.models.responses.Category
import product2.ProductRepository

class GetCategoryByIdInteractor(private val categoryRepository: ProductRepository) : BaseDomain(),
    CategoryService {

    override suspend fun fetchCategory(id: String?): DataSource<Category> = createFlow {
        categoryRepository.getCategories()
            .response {
                // When no category matches, nothing is emitted here.
                it.firstOrNull { category -> category.id == id }
                    ?.also { category -> emitResponse(DataBox.success(category)) }
            }
    }
}
