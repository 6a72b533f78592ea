/*
 * Events for the product screen: an idle marker, a paged product listing request, and a buy
 * request.
 */
package app.product

import app.ui.state.UiEvent
import com.ellaria.mercadocarne.components.buttons.action.ActionButton

sealed class ProductAction : UiEvent {
    object Idle : ProductAction()

    data class Products(
        val zipCode: String,
        val link: String,
        val type: String,
        val sortBy: String,
        val page: Int,
    ) : ProductAction()

    /**
     * Carries the tapped button itself along with the sku and policy.
     */
    data class Buy(
        val view: ActionButton,
        val sku: String,
        val policy: Int,
    ) : ProductAction()
}
