/*
 * Maps a list of occasion products to a ProductsState using the view model's toProductsState
 * conversion.
 */
package app.products.viewmodel

import app.listing.ProductsState
import com.ellaria.mercadocarne.core.models.responses.Product

class OccasionsMapLambda(
    private val viewModel: ProductsViewModel
) {
    suspend operator fun invoke(occasions: List<Product>): ProductsState {
        return viewModel.toProductsState(occasions)
    }
}
