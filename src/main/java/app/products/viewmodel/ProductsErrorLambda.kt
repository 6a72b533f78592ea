/*
 * Routes a failure while loading products to the view model's resumeHandleError, with an emitter
 * that reports messages as ActionFailure for this request.
 */
package app.products.viewmodel

import app.listing.Result
import app.products.query.ProductRequest.Products
import kotlinx.coroutines.flow.FlowCollector

class ProductsErrorLambda(
    private val viewModel: ProductsViewModel,
    private val products: Products
) {
    suspend operator fun invoke(collector: FlowCollector<Result>, cause: Throwable) {
        viewModel.resumeHandleError(
            cause, products,
            ProductsEmitLambda(
                collector,
                products
            )
        )
    }
}
