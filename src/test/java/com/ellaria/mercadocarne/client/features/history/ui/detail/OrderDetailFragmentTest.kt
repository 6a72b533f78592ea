package com.ellaria.mercadocarne.client.features.history.ui.detail

import org.robolectric.annotation.Config
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.account.AccountHost
import com.ellaria.mercadocarne.client.features.cart.ui.CartFragment
import com.ellaria.mercadocarne.client.features.history.ui.main.historyPage
import com.ellaria.mercadocarne.client.features.history.ui.main.openOrders
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.stubs.Orders
import commerce.ScreenHost
import orderhistory.OrderHistoryFragment
import commerce.Shop
import commerce.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import start.StandInTest

/** An order opened from the history list: its status and tracking as the stand-in keeps them, and ordering it again. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
class OrderDetailFragmentTest : StandInTest() {

    @Test
    fun anOrderFromHistoryShowsItsStatusAndTrackingAndIsOrderedAgain() {
        val host = openOrders(Orders.SEED_EMAIL)
        val detail = orderAt(host)

        assertEquals(host.getString(R.string.not_approved), detail.tvPaymentMethodStatus.text.toString())
        assertEquals(host.getString(R.string.payment_not_approved), detail.tvCancelMessage.text.toString())
        assertEquals("Pagamento recusado", detail.tvShipping.text.toString())
        // The fixed delivery steps; only the order's creation is in its timeline.
        assertEquals(listOf(false, true, true, true, true), detail.swiftTracking.list.map { it.untracked })
        // Its payment card names the method it was paid with.
        assertTrue(Shop.texts(detail.flPayment).contains("Pix"))
        // The payment section is as tall as what it shows, with no blank below its line.
        val card = detail.flPayment.getChildAt(0) as ViewGroup
        assertEquals((0 until card.childCount).map(card::getChildAt).filter { it.isShown && it is TextView }.maxOf { it.bottom }, detail.flPayment.height)
        // The delivery lines stand in the delivery section, the collector line in its own.
        assertEquals(listOf(host.getString(R.string.delivery_title), detail.tvAddress.text.toString()), Shop.textsTopDown(detail.clDelivery))
        assertEquals(detail.clNameDocumentMessage, detail.tvCollectorNameDocument.parent)
        // Each amount on the line of its label; the weighed product's row carries its tag.
        val labels = listOf(R.id.tv_label_subtotal, R.id.tv_label_discount, R.id.tv_label_shipping, R.id.tv_label_total).map { detail.root.findViewById<TextView>(it) }
        val amounts = listOf(detail.tvStatus, detail.tvDiscount, detail.tvProducts, detail.tvTotal)
        assertEquals(listOf("Subtotal R$ 129,80", "Descontos R$ 0,00", "Frete R$ 14,90", "Total R$ 144,70"), labels.zip(amounts).map { (l, a) -> "${l.text} ${a.text}" })
        assertEquals(amounts.map { it.top }, labels.map { it.top })
        // The product's row reads its name, its labelled quantity, its price, then its tag.
        assertEquals(listOf("Contrafilé | kg", "Quantidade", "2", "R$ 64,90", "Peso aproximado"), Shop.textsTopDown(detail.llProducts))
        // Its status stands above its reorder button.
        assertEquals(listOf("Pagamento recusado", "Pedir de novo"), Shop.textsTopDown(detail.root).filter { it == "Pagamento recusado" || it == "Pedir de novo" })

        // Its reorder button, with its word on the screen, puts its products in a new cart and opens the cart.
        assertEquals(listOf(host.getString(R.string.reorder)), Shop.texts(detail.btnOrder))
        detail.btnOrder.tap()
        Shop.settle(2_000)
        assertTrue(host.screen is CartFragment)
        assertEquals(listOf(2), Shop.cartLines().map { it.quantity })
    }

    // An order shown with no address hides its delivery title and address (one the stand-in doesn't know keeps the item it is opened with).
    @Test
    fun anOrderWithNoAddressHidesItsDeliveryLines() {
        val host = openOrders(Orders.SEED_EMAIL)
        orderAt(host)
        val item = (host.screen as OrderDetailFragment).requireArguments().getParcelable<OrderItem>("EXTRA_ORDER_ITEM")!!
        val (_, shown) = ScreenHost.show(OrderDetailFragment().apply { arguments = bundleOf("EXTRA_ORDER_ITEM" to item.copy(id = "none", addressItem = null)) })
        Shop.settle()
        assertFalse(host.getString(R.string.delivery_title) in Shop.texts(shown.binding.root))
        assertFalse(shown.binding.tvAddress.isShown)
    }

    // The newest order comes first, the one whose payment was declined, then the delivered one: its detail, opened from the history list.
    private fun orderAt(host: AccountHost, row: Int = 0) = run {
        host.historyPage<OrderHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.rv_histories).getChildAt(row).performClick()
        Shop.settle(3_000)
        (host.screen as OrderDetailFragment).binding
    }

    // On a phone the order's tracking lays out its five steps; the delivered order's three products stand one under another,
    // each at what the order charged (the Picanha as the cart bills it), adding up to its Subtotal.
    @Test
    fun anOrdersTrackingShowsItsFiveStepsAndItsProductsOneUnderAnotherAtWhatItCharged() {
        val detail = orderAt(openOrders(Orders.SEED_EMAIL), row = 1)
        assertEquals(5, Shop.rows(detail.swiftTracking.getChildAt(0) as RecyclerView).size)
        val products = (0 until detail.llProducts.childCount).map(detail.llProducts::getChildAt)
        assertEquals(listOf("Picanha bovina | kg", "Filé mignon | kg", "Contrafilé | kg"), Shop.textsTopDown(detail.llProducts).filter { " | " in it })
        assertTrue(products.size == 3 && products.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        val lines = products.map(Shop::texts)
        assertEquals(listOf("R$ 79,90", "R$ 99,90", "R$ 64,90"), lines.map { it[3] })
        val sum = lines.sumOf { it[3].filter(Char::isDigit).toLong() * it[2].toLong() }
        assertEquals(app.extensions.PriceFormatter.format(sum), detail.tvStatus.text.toString())
    }
}
