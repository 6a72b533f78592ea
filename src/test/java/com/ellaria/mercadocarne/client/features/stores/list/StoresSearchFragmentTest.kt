package com.ellaria.mercadocarne.client.features.stores.list

import android.content.Intent
import android.view.View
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

        search("Faria")
        assertEquals(1, Shop.rows(list).size)
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.group_empty).visibility)

        search("Manaus")
        assertEquals(0, Shop.rows(list).size)
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.group_empty).visibility)
        assertTrue(Shop.texts(screen.requireView()).toString(), Shop.texts(screen.requireView()).containsAll(listOf("Nenhuma loja encontrada", "Busque por outro nome, cidade ou bairro.")))
    }
}
