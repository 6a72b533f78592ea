/*
 * A UiState case in app.ui.state2 that wraps a Products response, with the same shape as
 * ProductsResult.
 */
package app.ui.state2

import com.ellaria.mercadocarne.core.models.responses.Products

data class ProductsLoaded(val products: Products) : UiState()
