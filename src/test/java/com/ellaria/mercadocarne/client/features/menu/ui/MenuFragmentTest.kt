package com.ellaria.mercadocarne.client.features.menu.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.cards.pager.PagerCardView
import commerce.Shop
import commerce.findShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.Start
import start.StandInTest

/** The Menu tab of the main screen: the catalog's banners and the entries to the stores, each card with its words. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MenuFragmentTest : StandInTest() {

    @Test
    fun menuTabShowsTheBannersAndItsEntriesOpenTheirRoutes() {
        val app = RuntimeEnvironment.getApplication()
        val main = Start.launch() as FragmentActivity
        Start.click(main, "Menu")
        Start.follow(app, main)
        val menu = main.supportFragmentManager.findShown(MenuFragment::class.java)!!.requireView()
        val cards = listOf("Consultar preços na loja", "Consulte preços e receitas com o leitor de código.", "Canal de vendas", "Fale com um vendedor", "Lojas", "Ver todas as lojas")
        assertTrue(Shop.texts(menu).toString(), Shop.texts(menu).containsAll(cards))

        val banners = menu.findViewById<PagerCardView>(R.id.banners)
        assertEquals(View.VISIBLE, banners.visibility)
        assertEquals(3, banners.items.size)

        menu.findViewById<View>(R.id.stores).performClick()
        assertEquals("marketapp://mercadocarne.example/stores", shadowOf(app).nextStartedActivity.dataString)
    }
}
