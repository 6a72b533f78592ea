package com.ellaria.mercadocarne.client.features.payments.pending.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.checkout2.CheckoutRemoteSource
import app.util.formatCurrency
import app.fetch.PurchaseFetcher
import app.mapper.toCheckoutModel
import app.order.OrderService
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.requests.PaymentBody
import com.ellaria.mercadocarne.core.models.requests.PaymentInfoBody
import com.ellaria.mercadocarne.core.models.requests.ShippingBody
import com.ellaria.mercadocarne.core.models.responses.Checkout
import commerce.Shop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start
import start.StandInTest

/** A PicPay order: unpaid (as the stand-in leaves it), the pending screen shows its amount, asks again and keeps waiting; paid, it says so. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
class PicPayPendingPaymentActivityTest : StandInTest() {

    @Test
    fun unpaidPicPayOrderKeepsWaiting() {
        val (placed, screen) = openPendingPicPayOrder()
        // The purchase value is in cents, and the screen is expected to show it divided by 100.0,
        // so 14470 would read as 144,70 in reais.
        val value = Shop.run { get<PurchaseFetcher>(PurchaseFetcher::class.java).fetchPurchase(placed.orderId).getOrThrow().value }
        // Top down: the toolbar, the state, its amount, what it waits for, then the button.
        assertEquals(listOf("Mercado Carne", "Pagamento pendente", formatCurrency(value / 100.0), "Estamos aguardando a confirmação do PicPay.", "Verificar pagamento"), Shop.textsTopDown(screen.window.decorView))

        // The view is looked up before the tap, so the later check reads the same button the tap
        // hit.
        val retry = screen.findViewById<View>(R.id.btn_retry_status)
        Start.click(screen, "Verificar pagamento")
        // 11 s of looper time lets any re-check the screen schedules after the tap run to its end.
        Shop.settle(11_000)
        assertEquals(screen.getString(R.string.pending_payment), screen.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(View.VISIBLE, retry.visibility)
    }

    @Test
    fun picPayOrderPaidOutsideTheAppShowsTheSuccess() {
        val (placed, screen) = openPendingPicPayOrder()
        // The approval is added before the tap, so the status call made by the retry button
        // already sees "payment-approved".
        paidOutsideTheApp(placed.orderId)
        screen.findViewById<View>(R.id.btn_retry_status).performClick()
        Shop.settle()
        assertEquals(screen.getString(R.string.payment_success), screen.findViewById<TextView>(R.id.tv_status).text.toString())
    }

    /** A PicPay order placed through the calls the checkout makes (the zip code's address, delivery, PicPay), open on its pending screen. */
    private fun openPendingPicPayOrder(): Pair<Checkout, PicPayPendingPaymentActivity> {
        // The session must exist before the cart and checkout calls below, because they act for
        // the logged-in customer.
        Shop.login()
        val orders = get<OrderService>(OrderService::class.java)
        val checkout = get<CheckoutRemoteSource>(CheckoutRemoteSource::class.java)
        val placed = Shop.run {
            // Fills the cart before getCartId, so the checkout has something to place.
            orders.updateQuantity("9101", 1, 2)
            val cartId = orders.getCartId().getOrThrow()
            // The postal code is sent as digits only, and the country as "BRA".
            checkout.syncAddress(cartId, AddressBody(country = "BRA", postalCode = "01310100", number = "1578")).getOrThrow()
            // Delivery shipping with PicPay as the payment, and empty payment info because PicPay
            // takes no card data.
            checkout.createCheckout(cartId, ShippingBody("Entrega", "", "", 0), PaymentBody("202", "PicPay", PaymentInfoBody("", "", "", "", null))).getOrThrow()
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PicPayPendingPaymentActivity::class.java)
            .putExtra("EXTRA_CHECKOUT", placed.toCheckoutModel())
        val screen = Robolectric.buildActivity(PicPayPendingPaymentActivity::class.java, intent).setup().get()
        // The settle lets the screen's first status call come back before the caller reads its
        // texts.
        Shop.settle()
        return placed to screen
    }

    /** The payment the stand-in's gateway never reports: test code alone marks the order paid in the stand-in's memory. */
    @Suppress("UNCHECKED_CAST")
    private fun paidOutsideTheApp(orderId: String) {
        // Reads a private field by name through reflection, on whatever object it is called on.
        fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        // single() fails unless exactly one stored order has this id; "payment-approved" is then
        // appended to that order's timeline list.
        val order = (server.orders.field("orders") as List<Any>).single { it.field("id") == orderId }
        (order.field("timeline") as MutableList<String>).add("payment-approved")
    }
}
