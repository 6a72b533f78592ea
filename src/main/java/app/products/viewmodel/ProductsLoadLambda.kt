/*
 * Loads products for a request and emits the result, picking the view model loader from the
 * request's list type.
 */
package app.products.viewmodel

import app.listing.Result
import app.listing.Result.Empty
import app.products.query.ProductListType.CATEGORY
import app.products.query.ProductListType.COLLECTION
import app.products.query.ProductListType.RECOMMENDED
import app.products.query.ProductListType.SIMILAR
import app.products.query.ProductListType.SUB_CATEGORY
import app.products.query.ProductListType.SUGGESTION
import app.products.query.ProductRequest.Products
import kotlinx.coroutines.flow.FlowCollector

class ProductsLoadLambda(
    val products: Products,
    private val viewModel: ProductsViewModel,
    private val limit: Int,
    private val page: Int
) {
    suspend operator fun invoke(collector: FlowCollector<Result>, id: String) {
        // Without an id there is nothing to load, so only the empty state is emitted
        if (id.isEmpty()) {
            collector.emit(Empty)
            return
        }

        // As an expression with no else, this when must name every list type, so a new type needs
        // a branch here.
        val result = when(products.type) {
            // Similar and recommended lists use the request's own page and no limit; the other
            // types use the constructor's limit and page.
            SIMILAR -> viewModel.resumeLoadSimilar(products.id, id, products.page)
            RECOMMENDED -> viewModel.resumeLoadRecommended(products.id, id, products.page)
            CATEGORY -> viewModel.resumeLoadCategories(products.id, id, limit, page)
            COLLECTION -> viewModel.resumeLoadOccasions(products.id, id, limit, page)
            SUGGESTION -> viewModel.resumeLoadSuggestions(products.id, id, limit, page)
            // Sub-categories reuse the category loader.
            SUB_CATEGORY -> viewModel.resumeLoadCategories(products.id, id, limit, page)
        }

        collector.emit(result)
    }
}
