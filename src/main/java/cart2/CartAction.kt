/*
 * Closed set of cart UI actions: singleton objects carry no data, while product actions carry the
 * item and its list position.
 */
package cart2

import app.base2.UiAction
import cart.CartProductItem

sealed class CartAction : UiAction {

    object LoadCart : CartAction()

    object LoadCashbacks : CartAction()

    object ClearCart : CartAction()

    data class RemoveVoucher(val code: String?) : CartAction()

    data class RemoveProduct(val product: CartProductItem, val position: Int) : CartAction()

    data class UpdateProduct(val product: CartProductItem, val position: Int) : CartAction()
}
