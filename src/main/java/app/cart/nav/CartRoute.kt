/*
 * Navigation events for the cart flow as a closed set of UiEvent cases: two fixed screens and
 * three that carry ids, policy, quantity or zip code.
 */
package app.cart.nav

import app.ui.state.UiEvent

sealed class CartRoute : UiEvent {
    object CartHome : CartRoute()
    object CartCleared : CartRoute()

    data class RecipesDetail(
        val id: String
    ) : CartRoute()

    data class AddToCart(
        val id: String,
        val policy: Int,
        val quantity: Int
    ) : CartRoute()

    data class ProductDetail(
        val id: String,
        val zipCode: String
    ) : CartRoute()

}
