package com.ellaria.mercadocarne.client.features.menu.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.cards.pager.PagerCardView
import com.ellaria.mercadocarne.client.features.deeplink.DeepLinkActivity
import com.ellaria.mercadocarne.client.features.scanner.ui.ScannerActivity
import commerce.Shop
import commerce.findShown
import deeplink.DeepLinkFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start
import start.StandInTest

/** The Menu tab of the main screen: the catalog's banners and the entries to the stores and the recipe scanner, each card with its words. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MenuFragmentTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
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

        // The Lojas card reads its title, then its action.
        assertEquals(listOf("Lojas", "Ver todas as lojas"), Shop.textsTopDown(menu.findViewById(R.id.stores)))
        menu.findViewById<View>(R.id.stores).performClick()
        assertEquals("marketapp://mercadocarne.example/stores", shadowOf(app).nextStartedActivity.dataString)

        // The recipe reader's card links to the recipe scanner, which the main screen opens.
        Start.click(main, "Ler receita")
        val scan = shadowOf(app).nextStartedActivity
        assertEquals("marketapp://mercadocarne.example/scan/recipe", scan.dataString)
        DeepLinkFactory.Navigator.both { scan }.navigate { main }
        Shop.settle(500)
        // The scanner opens through the app's result relay.
        val relay = Robolectric.buildActivity(DeepLinkActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, shadowOf(relay).nextStartedActivity).setup().get()
        assertTrue(Start.texts(scanner).toString(), Start.texts(scanner).contains("Ler receita"))
    }
}
