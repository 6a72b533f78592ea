/*
 * Holds the cart rows in one file-level mutable list and keeps a RecyclerView adapter in sync with
 * it. bindAdapter hands that list to a new CartAdapter. The insert, delete and replace functions
 * then change the list in place and notify recyclerView.adapter, and every notification is a no-op
 * while no adapter is set. isEmpty and getProductAt read the same list. trackBeginCheckout builds
 * its checkout event from the list, while the other tracking functions use the item they are
 * passed. The remaining helpers forward to the activity contract or wire view listeners to
 * lambdas.
 */
package app.order.totals

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.EcommerceEvents
import app.base2.BaseActivityContract
import app.cart.CartAdapter
import app.mapper.toCartProduct
import app.mapper.toCartRequest
import app.mapper.toProductItemFromOrder
import cart.CartProductItem
import com.ellaria.mercadocarne.client.features.cart.ui.CartFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.widgets.voucher.VoucherView
import ecommerce.EventProductView

/**
 * Shared by every CartFragment because it is declared at file level. Every read and write in this
 * file goes through this single instance.
 */
private val cartItems = mutableListOf<CartProductItem>()

internal fun CartFragment.setupToolbar(
    contract: BaseActivityContract?,
    toolbar: Toolbar
) {
    contract?.setupToolbar(toolbar, false)
}

internal fun CartFragment.setHomeButtonVisible(contract: BaseActivityContract?) {
    contract?.setBottomBarVisible(true)
}

internal fun CartFragment.bindAdapter(
    recyclerView: RecyclerView,
    listener: CartAdapter.CartListener
) {
    // The adapter receives the shared list itself, so later changes made by the functions below
    // are what it displays.
    recyclerView.adapter = CartAdapter(
        items = cartItems,
        listener = listener
    )
}

internal fun CartFragment.bindVoucherView(
    voucherView: VoucherView,
    onApplyVoucher: () -> Unit,
    onRemoveVoucher: (String?) -> Unit
) {
    voucherView.setListener(object : VoucherView.Listener {
        override fun onApply() = onApplyVoucher.invoke()
        override fun onRemove(voucherCode: String?) = onRemoveVoucher.invoke(voucherCode)
    })
}

internal fun CartFragment.setActionButtonClick(actionButton: ActionButton, callback: () -> Unit) {
    actionButton.observeClick(object : ActionButton.ActionListener {
        override fun onAction() = callback.invoke()
    })
}

internal fun CartFragment.trackProductAdded(
    item: CartProductItem,
    analyticsEvents: EcommerceEvents
) {
    // The item is copied with quantity 1 so that the event describes a single unit, whatever
    // quantity the row holds. trackProductRemoved does the same.
    analyticsEvents.addToCart(
        item.copy(quantity = 1).toProductItemFromOrder().toCartRequest()
    )
}

internal fun CartFragment.trackProductRemoved(
    item: CartProductItem,
    analyticsEvents: EcommerceEvents
) {
    analyticsEvents.removeFromCart(
        item.copy(quantity = 1).toProductItemFromOrder().toCartRequest()
    )
}

internal fun CartFragment.trackBeginCheckout() {
    val currency = "BRL"
    // Sums each row's price as stored, without multiplying by quantity, and divides by 100.0. For
    // example, prices 1000 and 2550 give 35.5.
    val value = cartItems.sumOf { it.price } / 100.0
    val items = cartItems.map { it.toProductItemFromOrder().toCartProduct() }

    // cartService belongs to CartFragment. The currency is sent as the ISO code "BRL".
    cartService.beginCheckout(EventProductView(items = items, value = value, currency = currency))
}

internal fun CartFragment.insertProductAt(i: Int, item: CartProductItem, recyclerView: RecyclerView) {
    // i must lie in 0..size, or add throws IndexOutOfBoundsException.
    cartItems.add(i, item)
    recyclerView.adapter?.notifyItemInserted(i)
    // Rebinds the rows from i onward, because their positions shifted after the insert.
    recyclerView.adapter?.notifyItemRangeChanged(i, cartItems.size)
}

internal fun CartFragment.deleteProductAt(i: Int, recyclerView: RecyclerView) {
    // i must be below size, or removeAt throws.
    cartItems.removeAt(i)
    recyclerView.adapter?.notifyItemRemoved(i)
    recyclerView.adapter?.notifyItemRangeChanged(i, cartItems.size)
}

internal fun CartFragment.notifyProductChanged(i: Int, recyclerView: RecyclerView) {
    recyclerView.adapter?.notifyItemChanged(i)
}

internal fun CartFragment.isEmpty(): Boolean {
    return cartItems.isEmpty()
}

internal fun CartFragment.getProductAt(i: Int): CartProductItem {
    return cartItems[i]
}

internal fun CartFragment.replaceProducts(products: List<CartProductItem>, recyclerView: RecyclerView) {
    // The removal is announced with the old size before clearing. A full data-set change then
    // covers the new contents.
    recyclerView.adapter?.notifyItemRangeRemoved(0, cartItems.size)
    cartItems.clear()
    cartItems.addAll(products)
    recyclerView.adapter?.notifyDataSetChanged()
}

/**
 * Works only when the contract is an Activity. Otherwise nothing happens.
 */
internal fun CartFragment.invalidateMenu(contract: BaseActivityContract?) {
    (contract as? Activity)?.invalidateOptionsMenu()
}
