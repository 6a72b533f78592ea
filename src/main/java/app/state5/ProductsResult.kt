/*
 * A UiState case in app.state5 that carries one Products response.
 */
package app.state5

import com.ellaria.mercadocarne.core.models.responses.Products

data class ProductsResult(val products: Products) : UiState()
