/*
 * Emits one pre-load state for a products request, chosen from its page number; for example, page
 * 0 gives Loading and page 2 gives Idle.
 */
package app.products.viewmodel

import app.listing.Result
import app.listing.Result.Idle
import app.listing.Result.Loading
import app.products.query.ProductRequest.Products
import kotlinx.coroutines.flow.FlowCollector

class ProductsLoadStateLambda(
    val products: Products
) {
    suspend operator fun invoke(collector: FlowCollector<Result>) {
        // Only the first page shows the loading state
        if (products.page == 0) collector.emit(Loading)
        else collector.emit(Idle)
    }
}
