/*
 * View helpers for CheckoutFragment that toggle clickability, hide the toolbar and bottom bar
 * through an optional activity contract, and fill the summary widget from cart totals.
 */
package app.checkout.bridge

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.base2.BaseActivityContract
import app.order.totals.OrderTotals
import cart.CartItem
import com.ellaria.mercadocarne.client.features.checkout.ui.CheckoutFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.widgets.summary.SummaryView

/**
 * Disables the view and replaces its listener with a no-op, dropping any earlier click handler
 * until enableClick sets one.
 */
fun CheckoutFragment.disableUntilClicked(view: View) {
    view.isEnabled = false
    // Clicks are consumed without doing anything while disabled
    view.setOnClickListener { }
}

/**
 * A null contract makes this a no-op.
 */
fun CheckoutFragment.setupToolbar(contract: BaseActivityContract?, toolbar: Toolbar) {
    contract?.setupToolbar(toolbar = toolbar, visible = false)
}

fun CheckoutFragment.hideBottomBar(contract: BaseActivityContract?) {
    contract?.setBottomBarVisible(false)
}

fun CheckoutFragment.bindActionButton(view: ActionButton) = view.observeClick(this)

fun CheckoutFragment.enableClick(view: View, listener: () -> Unit) {
    view.isEnabled = true
    view.setOnClickListener {
        listener()
    }
}

fun CheckoutFragment.bindSummary(view: SummaryView, cartItem: CartItem) {
    view.visibility = View.VISIBLE
    // Cart amounts are divided by 100.0, so 2590 shows as 25.9.
    view.subtotalValue = OrderTotals.itemsAmount(cartItem) / 100.0
    view.discountValue = OrderTotals.discountAmount(cartItem) / 100.0
}
