/*
 * Converts a list of similar products into a ProductsState by delegating to the view model's
 * toProductsState.
 */
package app.products.viewmodel

import app.listing.ProductsState
import com.ellaria.mercadocarne.core.models.responses.Product

class SimilarMapLambda(
    private val viewModel: ProductsViewModel
) {
    suspend operator fun invoke(similar: List<Product>): ProductsState {
        return viewModel.toProductsState(similar)
    }
}
