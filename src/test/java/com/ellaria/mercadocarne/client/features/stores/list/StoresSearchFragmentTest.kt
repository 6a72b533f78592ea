package com.ellaria.mercadocarne.client.features.stores.list

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.stores2.GetStoreUseCase
import app.stores2.GetStoresUseCase
import app.stores3.StoreSearchState
import com.ellaria.mercadocarne.client.R
import commerce.ScreenHost
import commerce.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import start.StandInTest

/** Store search by text over the stores the landing keeps from the stand-in's catalog. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StoresSearchFragmentTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aTextFindsItsStoreAndAnUnknownOneShowsTheEmptyState() {
        // The gateway tokens the splash loads, then what the landing does before it opens this screen: fetch the stores and keep them.
        Shop.gatewayTokens()
        Shop.run {
            val fetched = get<GetStoresUseCase>(GetStoresUseCase::class.java).execute(null).value as StoreSearchState.ToCache
            get<GetStoreUseCase>(GetStoreUseCase::class.java).execute(fetched)
        }
        val (_, screen) = ScreenHost.show(StoresSearchFragment().apply {
            arguments = bundleOf("type" to "all", "latitude" to 0.0, "longitude" to 0.0)
        })
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rv_stores)
        fun search(text: String) {
            // As the main screen hands the search field's query on.
            screen.handleIntent(Intent().putExtra("query", text))
            Shop.settle()
        }

        // The field stands open above the list and names the search.
        val field = screen.requireView().findViewById<TextView>(R.id.search_src_text)
        assertTrue(field.isShown && field.hint.toString() == "Buscar loja" && Shop.top(field) < Shop.top(list))

        search("Faria")
        assertEquals(1, Shop.rows(list).size)
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.group_empty).visibility)
        // The row reads the store's name, then its address.
        assertEquals(listOf("Mercado Carne Faria Lima", "Avenida Brigadeiro Faria Lima, 3500 - Itaim Bibi - São Paulo/SP"), Shop.textsTopDown(Shop.rows(list)[0]))

        search("Manaus")
        assertEquals(0, Shop.rows(list).size)
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.group_empty).visibility)
        // The empty state reads its title, then its text (in the order a screen reader reads them too).
        val empty = "Nenhuma loja encontrada" to "Busque por outro nome, cidade ou bairro."
        assertTrue(Shop.texts(screen.requireView()).toString(), empty in Shop.texts(screen.requireView()).zipWithNext() && empty in Shop.textsTopDown(screen.requireView()).zipWithNext())
    }
}
