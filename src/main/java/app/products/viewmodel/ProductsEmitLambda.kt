/*
 * Emits an error message as an ActionFailure tied to the products request, on the collector
 * captured at construction.
 */
package app.products.viewmodel

import app.listing.ActionFailure
import app.listing.Result
import app.products.query.ProductRequest.Products
import kotlinx.coroutines.flow.FlowCollector

class ProductsEmitLambda(
    private val collector: FlowCollector<Result>,
    private val products: Products
) : suspend (String) -> Unit {
    override suspend operator fun invoke(error: String) {
        collector.emit(ActionFailure(error, products))
    }
}
