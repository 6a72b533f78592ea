package com.ellaria.mercadocarne.client.features.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.HomeFragment as HomeContent
import app.preference.usecases.UpdatePreferencesUseCase
import app.prefs.AppPreferences
import app.productcard.ProductCarouselCard
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.main.ui.MainActivity
import com.ellaria.mercadocarne.stubs.Orders
import commerce.Shop
import commerce.findShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start
import start.StandInTest

/** The Home tab of the main screen against the stand-in: its feed and the screens its links open. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeFragmentTest : StandInTest() {

    @Test
    fun homeTabShowsTheFeedABuyButtonFillsTheCartAndLinksOpenTheirScreens() {
        Shop.login()
        get<AppPreferences>(AppPreferences::class.java).setZipCode("01310-100")
        Shop.run { get<UpdatePreferencesUseCase>(UpdatePreferencesUseCase::class.java).execute(Shop.EMAIL, listOf("churrasco")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shop.settle(4_000)
        val home = main.supportFragmentManager.findShown(HomeContent::class.java)!!.requireView()
        fun list(id: Int) = home.findViewById<View>(id).let { (it as? RecyclerView) ?: ((it as ViewPager2).getChildAt(0) as RecyclerView) }
        // The tab holds one copy of the feed, and shows no spinner once it is loaded.
        assertEquals(1, count(main.window.decorView, R.id.sales))
        assertEquals(View.GONE, home.findViewById<View>(R.id.progress_bar).visibility)

        assertEquals(listOf("Destaques", "Churrasco de fim de semana", "Ofertas da semana"), home.findViewById<ViewPager2>(R.id.search_pager).let { (it.adapter as app.ui.home.OccasionAdapter).occasions.map { o -> o.name } })
        assertEquals(3, home.findViewById<ViewPager2>(R.id.slider).adapter!!.itemCount)
        assertTrue(home.findViewById<View>(R.id.categories_title).isShown)
        assertEquals("Bovinos", Shop.rows(list(R.id.categories_recycler)).flatMap { Shop.texts(it) }.first())
        assertEquals(6, list(R.id.collections_recycler).adapter!!.itemCount)
        assertTrue(home.findViewById<View>(R.id.highlights_title).isShown && Shop.rows(list(R.id.collections_recycler)).isNotEmpty())

        // The highlights (occasion 341) list their products.
        until { list(R.id.highlight_recycler).adapter!!.itemCount > 0 }
        assertEquals(5, list(R.id.highlight_recycler).adapter!!.itemCount)
        // A highlight's buy button puts it in the cart.
        Shop.settle(500)
        Shop.rows(list(R.id.highlight_recycler))[0].findViewById<View>(R.id.btn_buy).performClick()
        Shop.settle(2_000)
        assertEquals(1, Shop.cartLines().size)

        // The buyer's preference ("Churrasco") shows as a carousel of its products.
        val preferences = home.findViewById<ViewGroup>(R.id.ll_preferences)
        until { preferences.getChildAt(0) is ProductCarouselCard }
        val carousel = preferences.getChildAt(0) as? ProductCarouselCard
            ?: error("preferences ${preferences.visibility}: ${(0 until preferences.childCount).map { preferences.getChildAt(it) }}")
        assertEquals("Churrasco", carousel.title)
        assertEquals(4, carousel.findViewById<RecyclerView>(R.id.rv_carousel).adapter!!.itemCount)

        // Each link asks for a screen of the main graph.
        val graph = (main.supportFragmentManager.findFragmentById(R.id.navigation) as NavHostFragment).navController.graph
        val app = shadowOf(main.application)
        var last: Intent? = null
        fun opened(): Uri = app.nextStartedActivity.also { last = it }.data!!.also { assertTrue("$it", graph.hasDeepLink(it)) }
        Shop.rows(list(R.id.slider))[1].performClick()
        assertEquals("/products/category/4", opened().path)
        Shop.rows(list(R.id.search_pager))[0].performClick()
        assertEquals("/products/collection/341", opened().path)
        Shop.rows(list(R.id.categories_recycler))[0].performClick()
        assertEquals("/category/1/products", opened().path)
        Shop.rows(list(R.id.collections_recycler))[0].performClick()
        // The first quick-buy suggestion is the stand-in's best seller, with its name as the list's title.
        assertTrue(opened().path!!.startsWith("/products/suggestion/9"))
        assertTrue(last!!.getStringExtra("title")!!.isNotEmpty())
    }

    // Signed out, with an empty search field: no cancel button and no last-order card.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun onAPhoneSignedOutHomeShowsNeitherCancelNorALastOrderCard() {
        val main = Start.launch() as FragmentActivity
        Shop.settle(4_000)
        val texts = Start.texts(main)
        assertTrue(texts.toString(), "Categorias" in texts && listOf("Cancelar", "Comprar de novo", main.getString(R.string.home_last_order)).none { it in texts })
    }

    /** Lets the screen's calls come back until the condition holds (20 s at most). */
    private fun until(condition: () -> Boolean) {
        repeat(100) { if (!condition()) Shop.settle(200) }
    }

    private fun count(view: View, id: Int): Int = (if (view.id == id) 1 else 0) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).sumOf { count(group.getChildAt(it), id) } } ?: 0)

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun onAPhoneHomeShowsEachListUnderItsTitleWithSeveralRowsAndTheLastOrderCard() {
        // The seeded customer with past orders, signed in through the app's own use cases.
        Shop.login(Orders.SEED_EMAIL)
        get<AppPreferences>(AppPreferences::class.java).setZipCode("01310-100")
        val main = Start.launch() as FragmentActivity
        Shop.settle(4_000)
        val home = main.supportFragmentManager.findShown(HomeContent::class.java)!!.requireView()
        fun list(id: Int) = home.findViewById<View>(id).let { (it as? RecyclerView) ?: ((it as ViewPager2).getChildAt(0) as RecyclerView) }
        // Banners, occasions, categories and highlights: each lays out more than one row on the phone's width, each row with room.
        for (id in listOf(R.id.slider, R.id.search_pager, R.id.categories_recycler, R.id.collections_recycler)) {
            val rows = Shop.rows(list(id))
            assertTrue("${main.resources.getResourceEntryName(id)}: ${rows.map { it.x }} in ${list(id).width}", rows.size > 1 && rows[1].x < list(id).width)
            assertTrue(rows.all { it.width > 1 && it.height > 1 })
        }
        for ((title, id) in listOf(R.id.categories_title to R.id.categories_recycler, R.id.highlights_title to R.id.collections_recycler)) {
            val titleView = home.findViewById<View>(title)
            assertTrue(titleView.isShown && titleView.height > 1 && Shop.top(titleView) + titleView.height <= Shop.top(list(id)))
        }
        // The last-order card shows the customer's last order (its total, in reais), with room.
        val card = home.findViewById<View>(R.id.lastorder)
        assertTrue(card.isShown && card.height > 1)
        assertTrue(Shop.texts(card).toString(), Shop.texts(card).any { it.startsWith("R$") })
        assertTrue(Start.texts(main).let { it.contains(main.getString(R.string.home_last_order)) && "Cancelar" !in it })
        // Below it, the preferences: this customer chose none, so the card that leads to them.
        val preferences = home.findViewById<View>(R.id.ll_preferences)
        until { Shop.texts(preferences).contains(main.getString(R.string.preferred_collections_title)) }
        assertTrue(Shop.texts(preferences).toString(), preferences.height > 1 && Shop.texts(preferences).contains(main.getString(R.string.preferred_collections_title)))
    }
}
