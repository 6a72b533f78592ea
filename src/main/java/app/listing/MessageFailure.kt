/*
 * Failure result whose private message and request show only through toString and equality.
 */
package app.listing

import app.products.query.ProductRequest

data class MessageFailure(
    private val message: String?,
    private val action: ProductRequest?
) : Result() {
    override fun toString() = "Failure(message=$message, action=$action)"
}
