/*
 * Turns a cart line into display text by returning its product id.
 */
package app.order.totals

import cart.CartProductItem

internal object LineTextMapper : (CartProductItem) -> CharSequence {
    override fun invoke(item: CartProductItem): CharSequence = item.productId
}
