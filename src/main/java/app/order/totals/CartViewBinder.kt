/*
 * Puts a CartItem on screen and toggles the cart's secondary views. bindCart is the main path: it
 * sets the badge and menu, swaps the shared row list through replaceProducts, fills the voucher,
 * summary and checkout button, and then logs a view_cart event. showEmptyCart zeroes the badge,
 * hides the cart group and shows the empty view. The row helpers near the end forward to the list
 * functions in the same package. Every amount is divided by 100.0 before it reaches a view or
 * event.
 */
package app.order.totals

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.base2.BaseActivityContract
import analytics.AnalyticsEvent
import analytics.EventAction
import cart.CartItem
import cart.CartProductItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.cart.ui.CartFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.cards.cashback.CashbackView
import com.ellaria.mercadocarne.components.widgets.summary.SummaryView
import com.ellaria.mercadocarne.components.widgets.voucher.VoucherView
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings
import app.extensions.hide
import app.extensions.show
import ui.loading.LifecycleFrameView

internal fun CartFragment.bindCart(
    cartItem: CartItem,
    contract: BaseActivityContract?,
    recyclerView: RecyclerView,
    cartGroupView: View,
    voucherView: VoucherView,
    summaryView: SummaryView,
    buttonView: ActionButton
) {
    // The badge shows the total of all quantities, not the number of rows. Quantities 2 and 3 give
    // 5.
    contract?.updateCartBadge(cartItem.items.sumOf { it.quantity })
    invalidateMenu(contract)

    cartGroupView.visibility = View.VISIBLE
    // Replaces the shared row list before the other views are filled.
    replaceProducts(cartItem.items, recyclerView)
    voucherView.code = cartItem.voucher
    // Divided by 100.0, so an amount of 12990 shows as 129.9. Discount is converted the same way.
    summaryView.subtotalValue = cartItem.itemsAmount() / 100.0
    summaryView.discountValue = cartItem.discountAmount() / 100.0
    // Enabled only when every row is available. An empty item list gives true.
    buttonView.setButtonEnabled(cartItem.items.all { it.isAvailable })

    trackViewCart(cartItem)
}

internal fun CartFragment.showEmptyCart(cartItem: CartItem, contract: BaseActivityContract?, recyclerView: RecyclerView, cartGroupView: View, emptyView: View) {
    contract?.updateCartBadge(0)
    invalidateMenu(contract)

    cartGroupView.visibility = View.GONE
    // Still replaces the rows with cartItem.items, so the list matches the item passed in, while
    // the badge is forced to 0.
    replaceProducts(cartItem.items, recyclerView)
    emptyView.visibility = View.VISIBLE
}

internal fun CartFragment.showError(contract: BaseActivityContract?, message: String) {
    contract?.showError(message)
}

/**
 * Only the first cashback entry is shown. An empty list still shows both views, with every field
 * set to null.
 */
internal fun CartFragment.bindCashback(cashbackView: CashbackView, divider: View, cashback: List<RemoteSettings.Cashback>) {
    divider.show()
    cashbackView.show()

    cashbackView.icon = cashback.firstOrNull()?.imageUrl
    cashbackView.title = cashback.firstOrNull()?.title
    cashbackView.subtitle = cashback.firstOrNull()?.caption
}

internal fun CartFragment.hideCashback(cashbackView: CashbackView, divider: View) {
    cashbackView.hide()
    divider.hide()
}

/**
 * While loading, the cart group is hidden and the shimmer layout is put into rootView. false
 * reverses both steps.
 */
internal fun CartFragment.setLoading(isLoading: Boolean, rootView: ViewGroup, cartGroupView: View) {
    if (isLoading) {
        cartGroupView.hide()
        LifecycleFrameView.show(rootView, R.layout.shimmer_cart_loading)
    } else {
        cartGroupView.show()
        LifecycleFrameView.hide(rootView)
    }
}

/**
 * Forwards to deleteProductAt. addProductAt and refreshProductAt likewise forward to
 * insertProductAt and notifyProductChanged.
 */
internal fun CartFragment.removeProductAt(i: Int, recyclerView: RecyclerView) {
    deleteProductAt(i, recyclerView)
}

internal fun CartFragment.addProductAt(i: Int, item: CartProductItem, recyclerView: RecyclerView) {
    insertProductAt(i, item, recyclerView)
}

internal fun CartFragment.refreshProductAt(i: Int, recyclerView: RecyclerView) {
    notifyProductChanged(i, recyclerView)
}

internal fun CartFragment.trackViewCart(cartItem: CartItem) {
    // The event value is totalAmount divided by 100.0. The coupon is sent as an empty string when
    // there is no voucher.
    val totalAmount = cartItem.totalAmount()
    AnalyticsTracker.dispatchEvent(
        AnalyticsEvent(
            name = "view_cart",
            action = EventAction.VIEW,
            properties = mapOf(
                "currency" to "BRL",
                "value" to totalAmount / 100.0,
                "items" to cartItem.joinLineLabels(),
                "coupon" to (cartItem.voucher ?: "")
            )
        )
    )
}
