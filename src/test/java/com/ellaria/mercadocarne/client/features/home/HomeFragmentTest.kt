package com.ellaria.mercadocarne.client.features.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.HomeFragment as HomeContent
import app.preference.usecases.UpdatePreferencesUseCase
import app.prefs.AppPreferences
import app.productcard.ProductCarouselCard
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.main.ui.MainActivity
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import com.google.android.material.bottomnavigation.BottomNavigationView
import commerce.Shop
import commerce.findShown
import commerce.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest

/** The Home tab of the main screen against the stand-in: its feed, a buy button and the screens its links open. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeFragmentTest : StandInTest() {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun homeTabShowsTheFeedABuyButtonFillsTheCartAndLinksOpenTheirScreens() {
        Shop.login()
        get<AppPreferences>(AppPreferences::class.java).setZipCode("01310-100")
        Shop.run { get<UpdatePreferencesUseCase>(UpdatePreferencesUseCase::class.java).execute(Shop.EMAIL, listOf("churrasco")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shop.settle(4_000)
        val home = main.supportFragmentManager.findShown(HomeContent::class.java)!!.requireView()
        fun list(id: Int) = home.findViewById<View>(id).let { (it as? RecyclerView) ?: ((it as ViewPager2).getChildAt(0) as RecyclerView) }

        assertEquals(listOf("Destaques", "Churrasco de fim de semana", "Ofertas da semana"), home.findViewById<ViewPager2>(R.id.search_pager).let { (it.adapter as app.ui.home.OccasionAdapter).occasions.map { o -> o.name } })
        assertEquals(3, home.findViewById<ViewPager2>(R.id.slider).adapter!!.itemCount)
        assertTrue(rows(list(R.id.categories_recycler)).flatMap { Shop.texts(it) }.containsAll(listOf("Bovinos", "Suínos", "Aves")))
        assertEquals(6, list(R.id.collections_recycler).adapter!!.itemCount)

        // The preferred collection (the buyer's "Churrasco") lists its products; buying one fills the cart's badge.
        val carousel = home.findViewById<ViewGroup>(R.id.ll_preferences).getChildAt(0) as ProductCarouselCard
        assertEquals("Churrasco", carousel.title)
        val card = rows(carousel.findViewById(R.id.rv_carousel))[0] as ProductCardView
        (all(card).first { it is ActionButton }).tap()
        Shop.settle()
        assertEquals(1, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(R.id.actionCheckout)?.number)

        // Each link asks for a screen of the main graph.
        val graph = (main.supportFragmentManager.findFragmentById(R.id.navigation) as NavHostFragment).navController.graph
        val app = shadowOf(main.application)
        var last: Intent? = null
        fun opened(): Uri = app.nextStartedActivity.also { last = it }.data!!.also { assertTrue("$it", graph.hasDeepLink(it)) }
        rows(list(R.id.slider))[1].performClick()
        assertEquals("/products/category/4", opened().path)
        rows(list(R.id.search_pager))[0].performClick()
        assertEquals("/products/collection/341", opened().path)
        rows(list(R.id.categories_recycler))[0].performClick()
        assertEquals("/category/1/products", opened().path)
        rows(list(R.id.collections_recycler))[0].performClick()
        assertEquals("/products/suggestion/p101", opened().path)
        assertEquals("Picanha bovina", last!!.getStringExtra("title"))
    }

    /** Each row of the list, bound by its adapter. */
    private fun rows(list: RecyclerView): List<View> {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView }
    }

    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
