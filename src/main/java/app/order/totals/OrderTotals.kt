/*
 * Reads amounts from a cart's summary entries: each extension takes the first entry of the
 * matching section type and returns 0 when there is none, so a cart without a discount entry reads
 * as 0. joinLineLabels joins product ids with commas, giving "a,b" for ids a and b.
 */
package app.order.totals

import app.cart.section.CartSection
import cart.CartItem

fun CartItem.totalAmount(): Long =
    summary.firstOrNull { it.type == CartSection.TOTAL }?.value ?: 0L

fun CartItem.itemsAmount(): Long =
    summary.firstOrNull { it.type == CartSection.ITEMS }?.value ?: 0L

fun CartItem.discountAmount(): Long =
    summary.firstOrNull { it.type == CartSection.DISCOUNT }?.value ?: 0L

fun CartItem.joinLineLabels(): String = items.joinToString(",", transform = LineTextMapper)

/**
 * The same totals in the call form the checkout and payment screens use.
 */
object OrderTotals {
    fun totalAmount(cart: CartItem): Long = cart.totalAmount()
    fun itemsAmount(cart: CartItem): Long = cart.itemsAmount()
    fun discountAmount(cart: CartItem): Long = cart.discountAmount()
}
