/*
 * Handles a failed highlights flow by passing the cause to the view model's resumeHandleError,
 * with an emitter that reports any message as a MessageFailure.
 */
package app.products.viewmodel

import app.listing.Result
import app.products.query.ProductRequest.Highlights
import kotlinx.coroutines.flow.FlowCollector

class HighlightsErrorLambda(
    private val viewModel: ProductsViewModel,
    private val highlights: Highlights
) {
    suspend operator fun invoke(collector: FlowCollector<Result>, cause: Throwable) {
        viewModel.resumeHandleError(
            cause, highlights,
            HighlightsEmitLambda(
                collector,
                highlights
            )
        )
    }
}
