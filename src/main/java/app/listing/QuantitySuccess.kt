/*
 * Success result for one item id, with a private quantity and a totalItems count.
 */
package app.listing

data class QuantitySuccess(
    val id: String,
    private val quantity: Int,
    val totalItems: Int
) : Result() {
    override fun toString() = "Success(id=$id, quantity=$quantity, totalItems=$totalItems)"
}
