/*
 * Failure result carrying an optional message and a related product request.
 */
package app.listing

import app.products.query.ProductRequest

data class ActionFailure(
    val message: String?,
    private val action: ProductRequest?
) : Result() {
    override fun toString() = "Failure(message=$message, action=$action)"
}
