package com.ellaria.mercadocarne.client.views.searchbar.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.order.OrderService
import app.prefs.AppPreferences
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.main.ui.MainActivity
import com.ellaria.mercadocarne.client.features.search.ui.SearchFragment
import commerce.Shop
import commerce.findShown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.StandInTest

/** The main screen's search bar: the zip code it delivers to, and a tap that opens the search field, where typed text stays as typed. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchBarTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun searchBarShowsTheZipCodeAndATapOpensTheSearchWhereTypingKeepsTheText() {
        get<AppPreferences>(AppPreferences::class.java).setZipCode("01310-100")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shop.settle()
        val bar = main.findViewById<SearchBar>(R.id.searchBar)
        assertEquals(main.getString(R.string.postal_code).format("01310-100"), bar.findViewById<TextView>(R.id.tvPostalCodeInfo).text.toString())

        // The field shows, named by its hint, and the home stays until it is tapped.
        val barField = bar.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        assertEquals(listOf(true, "Buscar produtos"), listOf(barField.isShown, barField.hint.toString()))
        val nav = (main.supportFragmentManager.findFragmentById(R.id.navigation) as NavHostFragment).navController
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        barField.requestFocus()
        Shop.settle()
        assertEquals(R.id.searchFragment, nav.currentDestination?.id)

        // Typing writes the text once (the field's listener no longer writes it back into itself) and shows the cancel button.
        val field = main.supportFragmentManager.findShown(SearchFragment::class.java)!!.binding.ssvSearch
        val text = field.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        assertEquals(listOf(true, "Buscar produtos"), listOf(text.isShown, text.hint.toString()))
        text.setText("picanha")
        assertEquals("picanha", text.text.toString())
        assertEquals(View.VISIBLE, field.findViewById<View>(R.id.action_button).visibility)
        text.setText("")
        assertEquals(View.GONE, field.findViewById<View>(R.id.action_button).visibility)
    }

    /** A signed-in buyer's zip code, entered from the bar and kept on the cart, reads as written. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aSignedInBuyersZipCodeReadsAsWrittenOnTheBar() {
        Shop.login()
        Shop.run { get<OrderService>(OrderService::class.java).updateQuantity("9101", 1, 1) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shop.settle()
        Shop.enterZipFromBar(main, "20040002")
        Shop.settle()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shop.settle()
        assertEquals("CEP 20040-002", again.findViewById<TextView>(R.id.tvPostalCodeInfo).text.toString())
    }
}
