package com.ellaria.mercadocarne.client.features.preferences.ui

import app.preference.repositories.CatalogRegisterRepository
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import com.ellaria.mercadocarne.stubs.StubServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import start.Start

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PreferencesFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The buyer's interests: the options come from the catalog, a tick and Save store them on the account. */
    @Test
    fun tickedInterestIsSavedOnTheAccount() {
        val main = Start.launch()
        ProfileSteps.signIn()
        val screen = ProfileSteps.open(main, "profile/preferences")
        assertTrue(Start.texts(screen).containsAll(listOf("Carnes bovinas", "Aves", "Churrasco")))

        Start.click(screen, "Aves")
        Start.click(screen, "Adicionar")
        Start.follow(RuntimeEnvironment.getApplication(), screen)

        val saved = ProfileSteps.onApp { get<CatalogRegisterRepository>(CatalogRegisterRepository::class.java).getUserPreferences().value }
        assertEquals(listOf("aves"), saved)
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
