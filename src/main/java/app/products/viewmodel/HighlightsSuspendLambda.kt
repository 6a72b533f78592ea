package app.products.viewmodel

import app.core.ext.transformData
import app.listing.Result
import app.listing.Result.Empty
import app.products.query.ProductRequest.Highlights
import kotlinx.coroutines.flow.FlowCollector

class HighlightsSuspendLambda(
    private val viewModel: ProductsViewModel,
    private val highlights: Highlights
) {
    suspend operator fun invoke(collector: FlowCollector<Result>, id: String) {
        // Without an id there is nothing to load, so only the empty state is emitted
        if (id.isEmpty()) {
            collector.emit(Empty)
            return
        }

        // The request's own id is passed first and the caller's id second; HighlightsMapper writes
        // to the collector this call was given.
        viewModel.productsDomain.highlightsByCategory(highlights.id, id).transformData(
            HighlightsMapper(collector)
        )
    }
}
