package app.products.viewmodel

import app.listing.Result
import app.listing.RetryFailure
import app.sales.result.Success
import app.products.query.ProductRequest
import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem
import com.ellaria.mercadocarne.core.models.responses.Category
import kotlinx.coroutines.flow.FlowCollector

class ProductsViewModel {

    /**
     * Wraps a load failure so the emitted RetryFailure carries the same sub-category request that
     * failed.
     */
    inner class LoadSubCategoriesErrorHandler(
        private val subCategories: ProductRequest.SubCategories,
    ) {
        suspend fun create(collector: FlowCollector<Result>, cause: Throwable): Any? {
            return cause.resumeHandleError(subCategories) { message ->
                collector.emit(RetryFailure(message, subCategories))
            }
        }
    }

    class LoadSubCategoriesCollector(private val subCategories: ProductRequest.SubCategories) {

        /**
         * If two categories share an id, associateBy keeps the last one, so its sub-categories are
         * used.
         */
        suspend fun create(collector: FlowCollector<Result>, categories: List<Category>) {
            // An unknown category id yields an empty sub-category list
            val subCategoryItems =
                categories.map { CategoryItem.from(it) }
                    .associateBy { it.id }[subCategories.id]
                    ?.subCategories ?: emptyList()
            // Success is emitted even when the list is empty; a missing id never produces a
            // failure.
            collector.emit(Success(subCategoryItems))
        }

    }

}
