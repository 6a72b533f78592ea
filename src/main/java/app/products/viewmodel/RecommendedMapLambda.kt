/*
 * Converts a list of recommended products into a ProductsState through the view model's
 * toProductsState.
 */
package app.products.viewmodel

import app.listing.ProductsState
import com.ellaria.mercadocarne.core.models.responses.Product

class RecommendedMapLambda(
    private val viewModel: ProductsViewModel,
) {
    suspend operator fun invoke(recommended: List<Product>): ProductsState {
        return viewModel.toProductsState(recommended)
    }
}
