/*
 * Turns an error message into a MessageFailure carrying the highlights request and emits it on the
 * collector it was built with.
 */
package app.products.viewmodel

import app.listing.MessageFailure
import app.listing.Result
import app.products.query.ProductRequest.Highlights
import kotlinx.coroutines.flow.FlowCollector

class HighlightsEmitLambda(
    private val collector: FlowCollector<Result>,
    private val highlights: Highlights
) : suspend (String) -> Unit {
    override suspend operator fun invoke(error: String) {
        collector.emit(MessageFailure(error, highlights))
    }
}
