/*
 * Failure result with an optional message and product request, both private to the class.
 */
package app.listing

import app.products.query.ProductRequest

data class RetryFailure(
    private val message: String?,
    private val action: ProductRequest?
) : Result() {
    override fun toString() = "Failure(message=$message, action=$action)"
}
