package com.ellaria.mercadocarne.client.features.payments.pending.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.checkout2.CheckoutRemoteSource
import app.fetch.PurchaseFetcher
import app.mapper.toCheckoutModel
import app.order.OrderService
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.requests.PaymentBody
import com.ellaria.mercadocarne.core.models.requests.PaymentInfoBody
import com.ellaria.mercadocarne.core.models.requests.ShippingBody
import commerce.Shop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import start.StandInTest

/** A PicPay order the stand-in leaves unpaid: the pending screen shows its amount, then asks again and keeps waiting. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PicPayPendingPaymentActivityTest : StandInTest() {

    @Test
    fun unpaidPicPayOrderKeepsWaiting() {
        Shop.login()
        val orders = get<OrderService>(OrderService::class.java)
        val checkout = get<CheckoutRemoteSource>(CheckoutRemoteSource::class.java)
        // Placed through the calls the checkout makes: the zip code's address, delivery, PicPay.
        val placed = Shop.run {
            orders.updateQuantity("9101", 1, 2)
            val cartId = orders.getCartId().getOrThrow()
            checkout.syncAddress(cartId, AddressBody(country = "BRA", postalCode = "01310100", number = "1578")).getOrThrow()
            checkout.createCheckout(cartId, ShippingBody("Entrega", "", "", 0), PaymentBody("202", "PicPay", PaymentInfoBody("", "", "", "", null))).getOrThrow()
        }
        val value = Shop.run { get<PurchaseFetcher>(PurchaseFetcher::class.java).fetchPurchase(placed.orderId).getOrThrow().value }
        val intent = Intent(RuntimeEnvironment.getApplication(), PicPayPendingPaymentActivity::class.java)
            .putExtra("EXTRA_CHECKOUT", placed.toCheckoutModel())
        val screen = Robolectric.buildActivity(PicPayPendingPaymentActivity::class.java, intent).setup().get()
        Shop.settle()
        assertEquals((value / 100.0).toString(), screen.findViewById<TextView>(R.id.tv_picpay_amount).text.toString())

        val retry = screen.findViewById<View>(R.id.btn_retry_status)
        retry.performClick()
        Shop.settle(11_000)
        assertEquals(screen.getString(R.string.pending_payment), screen.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(View.VISIBLE, retry.visibility)
    }
}
