package com.ellaria.mercadocarne.client.features.cart.ui

import start.StandInTest
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartItemFragment
import app.cart.RemoveProductDialog
import app.order.OrderService
import app.voucher.VoucherFragment
import cart2.CartAction
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.main.ui.MainActivity
import com.ellaria.mercadocarne.components.widgets.voucher.VoucherView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import commerce.Shop
import commerce.findShown
import commerce.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start

/** The main screen's Cart tab against the stand-in: the lines, their counters, an unknown and a known coupon, clearing. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CartFragmentTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun cartTabShowsEachLineWhoseCounterAndRemovalChangeTheCartAndTotals() {
        Shop.login()
        // Two of one product and one of another, the way the product lists put them in the cart.
        Shop.run { get<OrderService>(OrderService::class.java).run { updateQuantity("9101", 1, 2); updateQuantity("9204", 1, 1) } }
        val (main, screen) = openCartTab()
        val list = screen.findViewById<RecyclerView>(R.id.rv_cart)
        // Each line top down as the buyer reads it: its name, the weighed product's tag and price, then its counter's + and count, and nothing else.
        fun lines() = Shop.rows(list).map { row -> Shop.textsTopDown(row) }
        // The totals as they read, each label beside its amount: the zero discount and free shipping rows stay hidden.
        fun totals() = Shop.texts(screen.findViewById(R.id.summary))
        fun line(count: String, price: String, name: String) = listOf(name, "Peso aproximado", price, "+", count)
        assertEquals(listOf(line("2", "R$ 79,90", "Picanha bovina"), line("1", "R$ 22,90", "Linguiça toscana")), lines())
        assertEquals(listOf("Subtotal", "R$ 182,70", "Total", "R$ 182,70"), totals())
        // The coupon row names the coupon above its Aplicar.
        val words = Shop.textsTopDown(screen)
        assertEquals("Aplicar", words[words.indexOf("Cupom de desconto") + 1])

        // The weight tag opens the sheet that tells what the weight means.
        Shop.rows(list)[0].findViewById<View>(R.id.tv_label_tag).tap()
        Shop.settle(500)
        val weight = main.supportFragmentManager.findShown(app.cart.WeightDetailsBottomSheet::class.java)!!
        assertEquals(listOf("Peso aproximado"), Shop.texts(weight.requireView()).filter(String::isNotEmpty).take(1))
        // Its Entendi stands whole on the phone and closes it.
        val gotIt = weight.requireView().findViewById<View>(R.id.ab_close_weight_about)
        assertTrue(Shop.wholeOnScreen(gotIt))
        Start.click(main, "Entendi")
        Shop.settle(500)
        assertEquals(null, main.supportFragmentManager.findShown(app.cart.WeightDetailsBottomSheet::class.java))

        // The counter's + opens the quantity sheet; a count picked from its row and saved goes on the cart.
        Shop.rows(list)[0].findViewById<View>(R.id.content).tap()
        Shop.settle(500)
        val sheet = main.supportFragmentManager.findShown(CartItemFragment::class.java)!!.requireView()
        // The counter's + (its picture named Aumentar quantidade) raises the count it shows.
        val counter = sheet.findViewById<View>(R.id.cv_cart_add_item_counter)
        ArrayList<View>().also { counter.findViewsWithText(it, "Aumentar quantidade", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().tap()
        Shop.settle()
        assertEquals(listOf("3"), Shop.texts(counter))
        Shop.rows(sheet.findViewById(R.id.rv_cart_add_item_quantity)).first { Shop.texts(it) == listOf("5") }.tap()
        sheet.findViewById<View>(R.id.btn_cart_add_item_save).tap()
        Shop.settle()
        assertEquals(listOf(5, 1), Shop.cartLines().map { it.quantity })
        assertEquals(line("5", "R$ 79,90", "Picanha bovina"), lines()[0])
        assertEquals(listOf("Subtotal", "R$ 422,40", "Total", "R$ 422,40"), totals())

        // The counter's - asks first, top down: the question, the product, what removing does, then Cancelar and Remover; confirmed, the line leaves the cart and the screen.
        Shop.rows(list)[1].findViewById<View>(R.id.photo).tap()
        Shop.settle(500)
        val remove = main.supportFragmentManager.findShown(RemoveProductDialog::class.java)!!.requireView()
        assertEquals(listOf("Remover produto?", "Linguiça toscana", "O produto será retirado do seu carrinho.", "Cancelar", "Remover"), Shop.textsTopDown(remove))
        remove.findViewById<View>(R.id.btn_remove).tap()
        Shop.settle()
        assertEquals(listOf("9101"), Shop.cartLines().map { it.id })
        assertEquals(listOf(line("5", "R$ 79,90", "Picanha bovina")), lines())
        assertEquals(listOf("Subtotal", "R$ 399,50", "Total", "R$ 399,50"), totals())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun cartTabTakesACouponAndClears() {
        Shop.login()
        Shop.run { get<OrderService>(OrderService::class.java).updateQuantity("9101", 1, 2) }
        val (main, screen) = openCartTab()

        // An unknown coupon is refused in the coupon sheet with the app's message; a known one is applied to the cart.
        screen.findViewById<VoucherView>(R.id.voucher).tap()
        Shop.settle(500)
        val sheet = main.supportFragmentManager.findShown(VoucherFragment::class.java)!!.requireView()
        // The sheet shows its title, then its named field, then Aplicar, each with room on the phone.
        val (title, field, applyButton) = listOf(R.id.tv_voucher_title, R.id.til_voucher, R.id.ab_apply).map { sheet.findViewById<View>(it) }
        assertTrue(listOf(title, field, applyButton).all { it.getGlobalVisibleRect(Rect()) } && title.bottom <= field.top && field.bottom <= applyButton.top)
        assertEquals(listOf("Cupom de desconto", "Código do cupom", "Aplicar"), listOf((title as TextView).text, (field as TextInputLayout).hint, Shop.texts(applyButton).single()).map(Any?::toString))
        fun apply(code: String) {
            field.editText!!.setText(code)
            sheet.findViewById<View>(R.id.ab_apply).tap()
            Shop.settle()
        }
        apply("NAOEXISTE")
        // The app's message, and the stand-in's alert with its title, message and button words.
        assertTrue(Start.texts(main).containsAll(listOf("Cupom inválido.", "Cupom não aplicado", "Cupom não encontrado: NAOEXISTE", "Ok, entendi!")))
        apply("BEMVINDO10")
        assertEquals("BEMVINDO10", screen.findViewById<VoucherView>(R.id.voucher).code)

        // What the clear-cart confirmation sends: the empty state says so, and hides the lines and payment button.
        main.supportFragmentManager.findShown(CartFragment::class.java)!!.viewModel.dispatch(CartAction.ClearCart)
        Shop.settle()
        assertEquals(listOf("Seu carrinho está vazio", "Adicione produtos para fazer o seu pedido."),
            listOf(R.id.tv_empty_title, R.id.tv_empty_description).map { screen.findViewById<TextView>(it).text.toString() })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.group_empty).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ab_payment).visibility)
        assertEquals(0, Shop.rows(screen.findViewById(R.id.rv_cart)).size)
    }

    /** The main screen, then its Cart tab, as the buyer taps it. */
    private fun openCartTab(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shop.settle()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.actionCheckout
        Shop.settle(3_000)
        return main to main.supportFragmentManager.findShown(CartFragment::class.java)!!.requireView()
    }
}
