package com.ellaria.mercadocarne.client.features.checkout.ui

import start.StandInTest
import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ellaria.mercadocarne.client.features.deeplink.DeepLinkActivity
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.checkout.creditcard.CreditCardValidationFragment
import app.sheet.ActionBottomSheet
import app.database.CreditCardEntity
import data.creditcard.CreditCardStore
import com.ellaria.mercadocarne.client.features.payments.select.ui.PaymentMethodFragment
import app.order.OrderService
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.cart.ui.CartFragment
import com.ellaria.mercadocarne.client.features.main.ui.MainActivity
import com.ellaria.mercadocarne.client.features.payments.pending.ui.PixPendingPaymentFragment
import commerce.Shop
import commerce.findShown
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import commerce.tap
import app.util.formatCurrency
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Checkout from the cart tab against the stand-in: its rows open the address list, the slot screen and the payment methods, whose picks come back to it; then Pix (the order stays pending) or a card (its CVV first; the gateway declines). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
class CheckoutFragmentTest : StandInTest() {

    private val orders get() = get<OrderService>(OrderService::class.java)
    private lateinit var nav: NavController
    private lateinit var main: MainActivity
    private lateinit var slotHours: String

    // The buyer's device keeps the stores' zone.
    private val zone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo")) }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun pixOrderIsPlacedFromTheCartAndWaitsForPayment() {
        val checkout = readyToPay { methods ->
            val others = methods.findViewById<RecyclerView>(R.id.rv_other_payment_methods)
            (0 until others.childCount).map { others.getChildAt(it) }.first { Shop.texts(it).contains("Pix") }.tap()
        }

        val shown = Shop.texts(checkout.requireView())
        checkout.requireView().findViewById<View>(R.id.btn_checkout).tap()
        Shop.settle(3_000)
        val placed = Shop.run { orders.getPurchasesByCustomer(0) }.value!!.first()
        assertEquals("payment-pending", placed.status)
        // Checkout showed the slot's own hours, and the fee and total the order charges.
        val (from, to) = slotHours.split(" - ")
        assertTrue(shown.toString(), shown.any { it.contains("entre $from e $to") })
        assertTrue(shown.toString(), shown.contains(formatCurrency(placed.totals!!.first { it.id == "shipping" }.value / 100.0)))
        assertTrue(shown.toString(), shown.contains(formatCurrency(placed.value / 100.0)))
        assertEquals(R.id.pixPendingPaymentFragment, nav.currentDestination!!.id)
        // The Pix screen shows the code from the order's answer, and its cancel-order link says what it does.
        val pix = main.supportFragmentManager.findShown(PixPendingPaymentFragment::class.java)!!.requireView()
        assertTrue(pix.findViewById<TextView>(R.id.tv_pix_key).text.contains(placed.orderId))
        assertEquals(listOf("Cancelar pedido"), Shop.texts(pix.findViewById(R.id.tv_cancel_order)))
    }

    @Test
    fun aCardAsksForItsCvvBeforeTheOrderIsPlacedAndTheGatewayDeclinesIt() {
        val checkout = cardCheckout()
        val cvv = checkout.parentFragmentManager.findShown(CreditCardValidationFragment::class.java)!!.requireView()
        val confirm = cvv.findViewById<ActionButton>(R.id.btn_checkout)
        cvv.findViewById<EditText>(R.id.cvv).setText("12")
        Shop.settle()
        assertFalse(confirm.findViewById<View>(R.id.empty_view).isEnabled)
        cvv.findViewById<EditText>(R.id.cvv).setText("123")
        Shop.settle()
        confirm.tap()
        Shop.settle(3_000)

        val placed = Shop.run { orders.getPurchasesByCustomer(0) }.value!!.first()
        assertEquals("payment-denied", placed.status)
        assertEquals(R.id.orderDetailFragment, nav.currentDestination!!.id)
    }

    @Test
    fun aCvvSheetTurnedClosesOverCheckout() {
        cardCheckout()
        assertTrue(main.supportFragmentManager.findShown(CreditCardValidationFragment::class.java) != null)
        // Turned while the CVV sheet shows, checkout comes back with the sheet closed.
        val turned = Shop.recreate(main)
        assertEquals(null, turned.supportFragmentManager.findShown(CreditCardValidationFragment::class.java))
        assertTrue(turned.supportFragmentManager.findShown(CheckoutFragment::class.java)!!.isResumed)
    }

    /** Checkout ready to pay with a kept card, its button tapped: the CVV sheet shows. */
    private fun cardCheckout(): CheckoutFragment {
        val checkout = readyToPay(card = CreditCardEntity(0, Shop.EMAIL, "ANA SOUZA", "4111 1111 1111 1111", "12/30", "", "39053344705")) { methods ->
            methods.findViewById<RecyclerView>(R.id.rv_cards).getChildAt(0).tap()
        }
        checkout.requireView().findViewById<View>(R.id.btn_checkout).tap()
        Shop.settle()
        return checkout
    }

    /** The cart with a product (and [card] kept in the app's card store), the first address of the address list, the first slot of its options, and what [pick] taps on the payment methods screen. */
    private fun readyToPay(card: CreditCardEntity? = null, pick: (methods: View) -> Unit): CheckoutFragment {
        Shop.login()
        Shop.run { orders.updateQuantity("9101", 1, 2) }
        Shop.run { orders.updateQuantity("9103", 1, 1) }
        card?.let { Shop.run { get<CreditCardStore>(CreditCardStore::class.java).saveCard(it) } }
        // The cart tab's payment button opens checkout in the main screen's navigation.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shop.settle()
        // The buyer swipes away the main screen's notifications prompt first.
        main.supportFragmentManager.fragments.filterIsInstance<ActionBottomSheet>().single().dismiss()
        main.findViewById<View>(R.id.actionCheckout).performClick()
        Shop.settle()
        main.supportFragmentManager.findShown(CartFragment::class.java)!!.requireView().findViewById<View>(R.id.ab_payment).tap()
        Shop.settle()
        this.main = main
        nav = (main.supportFragmentManager.findFragmentById(R.id.navigation) as NavHostFragment).navController
        assertEquals(R.id.checkoutFragment, nav.currentDestination!!.id)
        val checkout = main.supportFragmentManager.findShown(CheckoutFragment::class.java)!!
        // Each row says what it asks for; the totals read with their labels (no fee before a slot is picked).
        fun totals() = Shop.texts(checkout.requireView().findViewById(R.id.summary))
        assertEquals(listOf("Endereço de entrega", "Entrega", "Pagamento"), listOf(R.id.address, R.id.delivery, R.id.payment).map { Shop.texts(checkout.requireView().findViewById(it)).first() })
        assertEquals(listOf("Subtotal", "R$ 224,70", "Total", "R$ 224,70"), totals())

        // The address row opens the address list; the address chosen there comes back to checkout.
        answerScreen(checkout.requireView().findViewById(R.id.address)) { list ->
            list.findViewById<RecyclerView>(R.id.addressList).findViewHolderForAdapterPosition(0)!!
                .itemView.findViewById<View>(R.id.addressSelect).performClick()
            list
        }

        // The delivery row opens the slot screen with the options the cart's address offers; a row opens its days,
        // a day its times, and the first time, confirmed, comes back to checkout.
        answerScreen(checkout.requireView().findViewById(R.id.delivery)) { shown ->
            fun RecyclerView.tapRow(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shown.findViewById<RecyclerView>(R.id.deliveryRecyclerView).tapRow(0)
            Shop.settle()
            // Turned while the days show, the slot screen comes back with them closed; its row opens them again.
            val slots = Shop.recreate(shown as AppCompatActivity)
            assertTrue(slots.supportFragmentManager.fragments.none { it is DialogFragment })
            slots.findViewById<RecyclerView>(R.id.deliveryRecyclerView).tapRow(0)
            Shop.settle()
            val sheet = (slots.supportFragmentManager.fragments.last() as DialogFragment).requireView()
            // The days stand side by side: several show at once.
            assertTrue(Shop.rows(sheet.findViewById(R.id.date_list)).size > 1)
            sheet.findViewById<RecyclerView>(R.id.date_list).tapRow(0)
            Shop.settle()
            slotHours = sheet.findViewById<RecyclerView>(R.id.time_list).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.timeLabel).text.toString()
            sheet.findViewById<RecyclerView>(R.id.time_list).tapRow(0)
            sheet.findViewById<View>(R.id.confirm_button).performClick()
            slots
        }

        // The slot's fee shows as the shipping row, beside its label.
        assertEquals(listOf("Subtotal", "R$ 224,70", "Frete", "R$ 14,90", "Total", "R$ 239,60"), totals())

        // The payment row opens the payment methods; the one picked there comes back to checkout.
        checkout.requireView().findViewById<View>(R.id.payment).tap()
        Shop.settle()
        assertEquals(R.id.paymentMethodFragment, nav.currentDestination!!.id)
        pick(main.supportFragmentManager.findShown(PaymentMethodFragment::class.java)!!.requireView())
        Shop.settle()
        assertEquals(R.id.checkoutFragment, nav.currentDestination!!.id)
        return main.supportFragmentManager.findShown(CheckoutFragment::class.java)!!
    }

    /**
     * Taps a checkout row whose screen is an activity: the app starts it through DeepLinkActivity,
     * [answer] works that screen, and the result of the one it hands back goes through DeepLinkActivity to checkout.
     */
    @Suppress("UNCHECKED_CAST")
    private fun answerScreen(row: View, answer: (Activity) -> Activity) {
        row.tap()
        Shop.settle()
        val relay = Robolectric.buildActivity(DeepLinkActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val opened = shadowOf(relay).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(Class.forName(opened.intent.component!!.className) as Class<Activity>, opened.intent).setup().get()
        Shop.settle()
        val answered = answer(screen)
        Shop.settle()
        shadowOf(relay).receiveResult(opened.intent, shadowOf(answered).resultCode, shadowOf(answered).resultIntent)
        Shop.settle()
    }
}
