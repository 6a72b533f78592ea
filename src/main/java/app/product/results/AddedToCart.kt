/*
 * Carries the cart item, its id and the cart's item total, and prints itself as Success.
 */
package app.product.results

import cart.CartProductItem

data class AddedToCart(
    val cartProductItem: CartProductItem?,val id:String,
    val totalItems:Int
) : Outcome() {
    override fun toString() =
        "Success(cartProductItem=$cartProductItem, id=$id, totalItems=$totalItems)"
}
