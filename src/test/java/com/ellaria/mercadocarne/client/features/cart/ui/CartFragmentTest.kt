package com.ellaria.mercadocarne.client.features.cart.ui

import start.StandInTest
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.order.OrderService
import app.voucher.VoucherFragment
import cart2.CartAction
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.widgets.voucher.VoucherView
import com.google.android.material.textfield.TextInputLayout
import commerce.ScreenHost
import commerce.Shop
import commerce.findShown
import commerce.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The cart screen against the stand-in: the lines, an unknown and a known coupon, clearing. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CartFragmentTest : StandInTest() {

    @Test
    fun cartTabShowsTheCartTakesACouponAndClears() {
        Shop.login()
        // Two of one product, the way the product lists put them in the cart.
        Shop.run { get<OrderService>(OrderService::class.java).updateQuantity("9101", 1, 2) }
        val (main, cart) = ScreenHost.show(CartFragment())
        val screen = cart.requireView()
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.rv_cart).adapter!!.itemCount)

        // An unknown coupon is refused in the coupon sheet; a known one is applied to the cart.
        screen.findViewById<VoucherView>(R.id.voucher).tap()
        Shop.settle(500)
        val sheet = main.supportFragmentManager.findShown(VoucherFragment::class.java)!!.requireView()
        fun apply(code: String) {
            sheet.findViewById<EditText>(R.id.et_voucher).setText(code)
            sheet.findViewById<View>(R.id.ab_apply).tap()
            Shop.settle()
        }
        apply("NAOEXISTE")
        assertEquals(" ", sheet.findViewById<TextInputLayout>(R.id.til_voucher).error)
        apply("BEMVINDO10")
        assertEquals("BEMVINDO10", screen.findViewById<VoucherView>(R.id.voucher).code)

        // What the clear-cart confirmation sends.
        cart.viewModel.dispatch(CartAction.ClearCart)
        Shop.settle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.group_empty).visibility)
        // The empty state's group hides the cart's lines and payment button.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ab_payment).visibility)
    }
}
