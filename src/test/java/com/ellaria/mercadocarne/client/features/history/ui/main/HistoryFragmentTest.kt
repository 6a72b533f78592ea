package com.ellaria.mercadocarne.client.features.history.ui.main

import start.StandInTest
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.account2.AccountDomain
import app.domain.usecase.LoginUseCase
import app.domain.usecase.SaveUserUseCase
import app.history.products.HistoryProductsFragment
import app.sheet.ActionBottomSheet
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.account.AccountHost
import com.ellaria.mercadocarne.client.features.cart.ui.CartFragment
import commerce.Shop
import commerce.tap
import com.ellaria.mercadocarne.stubs.Accounts
import com.ellaria.mercadocarne.stubs.Orders
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import orderhistory.OrderHistoryFragment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Profile's orders route: past orders, most-bought products with add to cart, and repeating an order. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HistoryFragmentTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun pastOrdersAndMostBoughtProductsGoToTheCart() {
        // The demo customer has bought nothing yet.
        val empty = openOrders(Accounts.DEMO_EMAIL)
        assertEquals(View.VISIBLE, empty.historyPage<OrderHistoryFragment>().requireView().findViewById<View>(R.id.group_empty).visibility)

        val host = openOrders(Orders.SEED_EMAIL)
        val orders = host.historyPage<OrderHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.rv_histories)
        // Both orders on the screen, and no empty state beside them.
        assertEquals(listOf("MC-1000002-01", "MC-1000001-01"), Shop.rows(orders).map { Shop.texts(it).first { t -> t.startsWith("MC-") } })
        // A row reads its number, its tag and date, then its count and price.
        val row = Shop.rows(orders).first()
        assertEquals(listOf("MC-1000002-01", "Pedido online", row.findViewById<TextView>(R.id.tv_date).text.toString(), "2 produtos", "R$ 144,70"), Shop.textsTopDown(row))
        assertFalse(Shop.texts(host.history.requireView()).contains(host.getString(R.string.label_history_empty_title)))

        // Most bought: the declined order's product was bought twice, so it comes first.
        host.history.requireView().findViewById<TabLayout>(R.id.tl_tabs).getTabAt(1)!!.select()
        Shop.settle(2_000)
        val products = host.historyPage<HistoryProductsFragment>().requireView().findViewById<RecyclerView>(R.id.rv_histories)
        assertEquals(3, products.adapter!!.itemCount)
        products.getChildAt(0).performLongClick()
        confirm(host)
        assertTrue(host.messages.contains(host.getString(R.string.success_to_add_product_to_cart)))
        assertEquals(1, Shop.cartLines().size)

        // Repeating the declined order opens the cart holding its products.
        host.history.requireView().findViewById<TabLayout>(R.id.tl_tabs).getTabAt(0)!!.select()
        Shop.settle(2_000)
        orders.getChildAt(0).performLongClick()
        confirm(host)
        assertTrue(host.screen is CartFragment)
        assertEquals(listOf(2), Shop.cartLines().map { it.quantity })
    }

    /** Taps the primary button of the confirmation sheet on top. */
    private fun confirm(host: AccountHost) {
        Shop.settle(2_000)
        val sheet = host.supportFragmentManager.fragments.plus(host.history.childFragmentManager.fragments)
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<ActionBottomSheet>().last()
        sheet.requireView().findViewById<View>(R.id.primaryButton).tap()
        Shop.settle(2_000)
    }
}

val AccountHost.history get() = screen as HistoryFragment

inline fun <reified T : Fragment> AccountHost.historyPage() = history.childFragmentManager.fragments.filterIsInstance<T>().single()

/** Logs out, logs [email] in through the app's own use cases, then opens Profile's "profile/history/orders". */
fun openOrders(email: String): AccountHost {
    Shop.run {
        get<AccountDomain>(AccountDomain::class.java).logout()
        val user = get<LoginUseCase>(LoginUseCase::class.java).execute(email, Accounts.DEMO_PASSWORD).getOrThrow()
        get<SaveUserUseCase>(SaveUserUseCase::class.java).execute(user, Accounts.DEMO_PASSWORD).getOrThrow()
    }
    return AccountHost.open(R.id.historyFragment, bundleOf(HistoryFragment.HISTORY to "orders")).also { Shop.settle(2_000) }
}
