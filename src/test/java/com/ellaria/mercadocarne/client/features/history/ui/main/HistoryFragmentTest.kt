package com.ellaria.mercadocarne.client.features.history.ui.main

import start.StandInTest
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.account2.AccountDomain
import app.base2.BaseActivityContract
import app.domain.usecase.LoginUseCase
import app.domain.usecase.SaveUserUseCase
import app.history.products.HistoryProductsFragment
import app.order.CartService
import app.prefs.AppPreferences
import app.sheet.ActionBottomSheet
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.cart.ui.CartFragment
import com.ellaria.mercadocarne.stubs.Accounts
import com.ellaria.mercadocarne.stubs.Orders
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import orderhistory.OrderHistoryFragment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** Profile's orders route: past orders, most-bought products with add to cart, and repeating an order. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HistoryFragmentTest : StandInTest() {

    @Test
    fun pastOrdersAndMostBoughtProductsGoToTheCart() {
        // The demo customer has bought nothing yet.
        val empty = Host.open(Accounts.DEMO_EMAIL)
        assertEquals(View.VISIBLE, empty.page<OrderHistoryFragment>().requireView().findViewById<View>(R.id.group_empty).visibility)

        val host = Host.open(Orders.SEED_EMAIL)
        val orders = host.page<OrderHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.rv_histories)
        assertEquals(2, orders.adapter!!.itemCount)

        // Most bought: the declined order's product was bought twice, so it comes first.
        host.history.requireView().findViewById<TabLayout>(R.id.tl_tabs).getTabAt(1)!!.select()
        idle()
        val products = host.page<HistoryProductsFragment>().requireView().findViewById<RecyclerView>(R.id.rv_histories)
        assertEquals(3, products.adapter!!.itemCount)
        products.getChildAt(0).performLongClick()
        host.confirm()
        assertTrue(host.messages.contains(host.getString(R.string.success_to_add_product_to_cart)))
        assertEquals(1, cartLines().size)

        // Repeating the declined order opens the cart holding its products.
        host.history.requireView().findViewById<TabLayout>(R.id.tl_tabs).getTabAt(0)!!.select()
        idle()
        orders.getChildAt(0).performLongClick()
        host.confirm()
        assertTrue(host.nav.childFragmentManager.fragments.last() is CartFragment)
        assertEquals(listOf(2), cartLines().map { it.quantity })
    }

    /** Hosts the app's navigation graph opened at the orders route, and keeps the messages it shows. */
    class Host : AppCompatActivity(), BaseActivityContract {
        val messages = mutableListOf<String>()
        lateinit var nav: NavHostFragment
        val history get() = nav.childFragmentManager.fragments.last() as HistoryFragment

        inline fun <reified T : Fragment> page() = history.childFragmentManager.fragments.filterIsInstance<T>().single()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FragmentContainerView(this).apply { id = R.id.navigation })
        }

        /** Taps the primary button of the confirmation sheet on top. */
        fun confirm() {
            idle()
            val sheet = supportFragmentManager.fragments.plus(history.childFragmentManager.fragments)
                .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<ActionBottomSheet>().last()
            fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
            clickable(sheet.requireView().findViewById(R.id.primaryButton))!!.performClick()
            idle()
        }

        override fun showMessage(message: String) { messages += message }
        override fun showError(message: String) { messages += message }
        override fun run() = Unit
        override fun setToolbarVisible(visible: Boolean) = Unit
        override fun setBottomBarVisible(visible: Boolean) = Unit
        override fun setToolbarTitle(title: Int) = Unit
        override fun setNavigationIcon(iconRes: Int) = Unit
        override fun setupToolbar(toolbar: Toolbar, visible: Boolean) = Unit

        companion object {
            /** Logs out, logs [email] in through the app's own use cases, then opens Profile's "profile/history/orders". */
            fun open(email: String): Host {
                call {
                    get<AccountDomain>(AccountDomain::class.java).logout()
                    val user = get<LoginUseCase>(LoginUseCase::class.java).execute(email, Accounts.DEMO_PASSWORD).getOrThrow()
                    get<SaveUserUseCase>(SaveUserUseCase::class.java).execute(user, Accounts.DEMO_PASSWORD).getOrThrow()
                }
                val host = Robolectric.buildActivity(Host::class.java).setup().get()
                host.nav = NavHostFragment()
                host.supportFragmentManager.beginTransaction().replace(R.id.navigation, host.nav)
                    .setPrimaryNavigationFragment(host.nav).commitNow()
                val graph = host.nav.navController.navInflater.inflate(R.navigation.main_navigation)
                (graph.findNode(R.id.profileNavigation) as NavGraph).setStartDestination(R.id.historyFragment)
                graph.setStartDestination(R.id.profileNavigation)
                host.nav.navController.setGraph(graph, bundleOf(HistoryFragment.HISTORY to "orders"))
                idle()
                return host
            }
        }
    }

    companion object {
        // The lines of the cart the app keeps, read back from the stand-in.
        fun cartLines() = call {
            get<CartService>(CartService::class.java).checkoutCart(get<AppPreferences>(AppPreferences::class.java).getOrderFormId()).getOrThrow().items
        }

        /** Runs a suspending call of the app off the main thread, running the main looper until it ends. */
        fun <T> call(block: suspend () -> T): T {
            val result = java.util.concurrent.CompletableFuture.supplyAsync { runBlocking { block() } }
            while (!result.isDone) idle(50)
            return result.get()
        }

        /** Runs the main looper (and its clock) while the calls to the stand-in finish. */
        fun idle(millis: Long = 2000) {
            repeat((millis / 50).toInt()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
        }
    }
}
