package com.ellaria.mercadocarne.client.features.stores.list.ui

import android.app.SearchManager
import android.content.Intent
import android.os.Looper
import android.view.View
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.stores.detail.StoreDetailActivity
import com.ellaria.mercadocarne.stubs.StubServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.Start
import java.time.Duration

/** Stores: the list from the stand-in's catalog, a search without match, a store's detail. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StoresActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun listsTheStoresOpensOneAndASearchWithoutMatchShowsTheEmptyView() {
        val controller = Robolectric.buildActivity(StoresActivity::class.java).setup()
        val screen = controller.get()
        settle()
        assertTrue(Start.texts(screen).toString() + screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.storesView).adapter?.itemCount, Start.texts(screen).containsAll(listOf("Mercado Carne Paulista", "Mercado Carne Centro Rio")))

        Start.click(screen, "Mercado Carne Centro Rio")
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(StoreDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(StoreDetailActivity::class.java, next).setup().get()
        assertTrue(Start.texts(detail).contains("Rua da Assembleia, 50"))

        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Manaus"))
        settle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.storesView).visibility)
    }

    private fun settle() = repeat(60) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty("backend.url", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("backend.url")
        }
    }
}
