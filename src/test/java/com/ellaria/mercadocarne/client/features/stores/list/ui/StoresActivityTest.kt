package com.ellaria.mercadocarne.client.features.stores.list.ui

import commerce.Shop
import start.StandInTest
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ellaria.mercadocarne.client.core.view.InfiniteRecyclerView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.stores.detail.StoreDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import app.base2.UiError
import app.stores.LocationEvent
import start.Start
import stores.StoreListState
import stores.viewmodel.StoresViewModel

/** Stores: the list from the stand-in's catalog, a store's detail, a search without match. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StoresActivityTest : StandInTest() {

    @Test
    fun listsTheStoresAndOpensOne() {
        val screen = Robolectric.buildActivity(StoresActivity::class.java).setup().get()
        Shop.settle(3_000)
        // The list as the screen's window lays it out (Robolectric draws no frame of its own), swiped
        // down; its end asks for the next page, which adds no store shown before.
        val list = screen.findViewById<InfiniteRecyclerView>(R.id.storesView)
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        val rows = sortedMapOf<Int, String>()
        repeat(8) {
            layOut()
            Shop.rows(list).forEach { rows[list.getChildAdapterPosition(it)] = Shop.texts(it).first { t -> t.startsWith("Mercado Carne") } }
            list.scrollBy(0, 960)
            Shop.settle()
        }
        assertEquals(1, list.page)
        assertEquals(rows.toString(), rows.size, rows.values.toSet().size)
        list.scrollToPosition(0)
        layOut()
        assertTrue(Start.texts(screen).toString(), Start.texts(screen).containsAll(listOf("Mercado Carne Paulista", "Avenida Paulista, 1000")))

        Start.click(screen, "Mercado Carne Paulista")
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(StoreDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(StoreDetailActivity::class.java, next).setup().get()
        assertTrue(Start.texts(detail).toString(), Start.texts(detail).contains("Avenida Paulista, 1000"))
        // Each answer under its label: the Paulista store has parking and pick-up.
        val texts = Start.texts(detail)
        assertEquals(texts.toString(), listOf("Sim", "Sim"), listOf("Estacionamento", "Retirada na loja").map { texts[texts.indexOf(it) + 1] })
    }

    // The search bar hands its query to the same view model: a text finds its store, another none, and the screen says so.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aSearchWithoutMatchFindsNoStore() {
        val viewModel: StoresViewModel = get(StoresViewModel::class.java)
        val states = mutableListOf<UiError>()
        viewModel.state.observeForever { states.add(it) }
        viewModel.dispatch(LocationEvent.StoresPage(Pair(0.0, 0.0), 0))
        Shop.settle(3_000)
        assertEquals(3, (states.last() as StoreListState.Success).stores.size)
        viewModel.dispatch(LocationEvent.SearchLocation("Faria", Pair(0.0, 0.0)))
        Shop.settle(3_000)
        assertEquals(listOf("Mercado Carne Faria Lima"), (states.last() as StoreListState.Search).stores.map { it.name })
        viewModel.dispatch(LocationEvent.SearchLocation("Manaus", Pair(0.0, 0.0)))
        Shop.settle(3_000)
        assertEquals(StoreListState.Idle, states.last())

        val screen = Robolectric.buildActivity(StoresActivity::class.java).setup().get()
        Shop.settle(3_000)
        // As the search bar hands its query on.
        screen.handleIntent(android.content.Intent().putExtra("query", "Manaus"))
        Shop.settle(3_000)
        assertTrue(Start.texts(screen).toString(), "Nenhuma loja encontrada" in Start.texts(screen))
    }


    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun afterPriceChecksTheStoresListShowsEachStoreOnce() {
        val app = RuntimeEnvironment.getApplication()
        // The buyer lets the app read the position, on Avenida Paulista.
        Shop.standAt(-23.5614, -46.6559)
        val main = Start.launch() as FragmentActivity
        Start.click(main, "Menu")
        Start.follow(app, main)
        // Two price checks in the store first, each keeping the stores it found, and back to the Menu.
        repeat(2) {
            Shop.openMenuCard(main, "Consultar preços na loja")
            main.onBackPressedDispatcher.onBackPressed()
            Start.follow(app, main)
        }
        val screen = Shop.openMenuCard(main, "Lojas")
        // The list asks for the position: the device's fix answers.
        Shop.standAt(-23.5614, -46.6559)
        val list = Start.follow(app, screen).findViewById<InfiniteRecyclerView>(R.id.storesView)
        val names = Shop.rows(list).map { row -> Shop.texts(row).first { it.startsWith("Mercado Carne") } }
        assertEquals(listOf("Mercado Carne Paulista", "Mercado Carne Faria Lima", "Mercado Carne Centro Rio"), names)
        // A row reads the store's name, then its address.
        assertEquals(listOf("Mercado Carne Paulista", "Avenida Paulista, 1000"), Shop.textsTopDown(Shop.rows(list)[0]).take(2))
    }
}
