package com.ellaria.mercadocarne.client.features.search.ui

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import app.prefs.AppPreferences
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.main.ui.MainActivity
import com.ellaria.mercadocarne.client.features.result.ResultFragment
import com.ellaria.mercadocarne.client.features.zipCode.ZipCodeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import commerce.Shop
import commerce.findShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start
import start.StandInTest

/** The Categories tab of the main screen: the stand-in's categories, the device's recent searches, a search sent from it, a zip code entered from the start. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchFragmentTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun categoriesTabListsCategoriesKeepsASearchThatOpensItsResultsAndRemovesIt() {
        get<AppPreferences>(AppPreferences::class.java).setZipCode("01310-100")
        val controller = openTab()
        val main = controller.get()
        val categories = listOf("Categorias", "Bovinos", "Suínos", "Aves", "Churrasco e acessórios", "Kits")
        assertEquals(categories, Shop.rows(tab(main)).map { Shop.texts(it).first() })

        // A search sent from the tab's field comes back to the main screen as a search intent.
        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra("query", "picanha"))
        Shop.settle()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.navigation) as NavHostFragment).navController
        assertEquals(R.id.resultFragment, nav.currentDestination?.id)
        assertEquals("picanha", nav.currentBackStackEntry?.arguments?.getString("query"))
        // The results screen submits the query its search field shows; the device's search service hands it back to the main screen.
        val results = main.supportFragmentManager.findShown(ResultFragment::class.java)!!.binding
        val shown = results.ssvSearch.findViewById<SearchView>(R.id.searchView).query.toString()
        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra("query", shown))
        Shop.settle()
        assertEquals(listOf("Picanha bovina"), Shop.rows(results.irvResults).map { it.findViewById<TextView>(R.id.tv_product).text.toString() })
        // A result row reads top down: its picture, its name, then its buy button.
        val (picture, name, buy) = listOf(R.id.iv_product, R.id.tv_product, R.id.ab_buy).map { Shop.rows(results.irvResults)[0].findViewById<View>(it) }
        assertTrue(picture.bottom <= name.top && name.bottom <= buy.top)

        // The search is changed from the field at the top of the results, named Buscar produtos: the buyer types and searches.
        val field = results.ssvSearch.findViewById<SearchView>(R.id.searchView)
        val typed = field.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        assertTrue(typed.isShown && typed.getGlobalVisibleRect(Rect()) && typed.hint.toString() == "Buscar produtos")
        typed.setText("linguiça")
        typed.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra("query", field.query.toString()))
        Shop.settle()
        assertEquals(listOf("Linguiça toscana", "Linguiça de frango"), Shop.rows(results.irvResults).map { it.findViewById<TextView>(R.id.tv_product).text.toString() })

        // Back on the tab the search is listed first, and its remove button takes it off.
        main.onBackPressed()
        Shop.settle()
        val recent = Shop.rows(tab(main))
        assertEquals(listOf("Buscas recentes", "picanha") + categories, recent.map { Shop.texts(it).first() })
        // The search's row reads its icon, its words, then its remove button, in one line.
        val (icon, words, clear) = listOf(R.id.iv_search, R.id.tv_search, R.id.ib_search_clear).map { recent[1].findViewById<View>(it) }
        assertTrue(icon.right <= words.left && words.right <= clear.left && words.top < clear.bottom)
        recent[1].findViewById<View>(R.id.ib_search_clear).performClick()
        Shop.settle()
        assertEquals(categories, Shop.rows(tab(main)).map { Shop.texts(it).first() })
    }

    @Test
    fun withoutAZipCodeTheTabAsksForOne() {
        val main = openTab().get()
        // Opened for its result through the app's deep-link activity.
        val asked = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(ZipCodeActivity::class.java.name, asked?.component?.className)
    }

    @Test
    fun aServedZipCodeEnteredFromTheStartIsKeptSoTheTabListsItsCategories() {
        val main = Start.launch() as MainActivity
        Shop.enterZipFromBar(main, "01310100")
        // The tap on the search bar's delivery area opened the zip-code screen for its result.
        assertEquals(ZipCodeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The Products tab no longer asks for a zip code: it lists the categories.
        Start.click(main, "Produtos")
        Shop.settle(3_000)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals("Categorias", Shop.texts(Shop.rows(tab(main)).first()).first())
    }

    private fun openTab(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Shop.settle()
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.actionSearch
        Shop.settle(3_000)
        return controller
    }

    private fun tab(main: MainActivity) = main.supportFragmentManager.findShown(SearchFragment::class.java)!!.binding.rvResults
}
