package com.ellaria.mercadocarne.client.features.preferences.ui

import app.preference.repositories.CatalogRegisterRepository
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import org.junit.After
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
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R
import commerce.Shop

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
        ProfileSteps.signIn()
        val screen = ProfileSteps.show("profile/preferences")
        // The options come from two calls to the stand-in; the buyer scrolls down to the third.
        fun shows(text: String) = (1..300).any { Shop.settle(50); Start.texts(screen).contains(text) }
        assertTrue(Start.texts(screen).toString(), shows("Carnes bovinas"))
        screen.findViewById<RecyclerView>(R.id.rv_preferences).scrollToPosition(3)
        assertTrue(Start.texts(screen).toString(), shows("Aves"))

        Start.click(screen, "Aves")
        ProfileSteps.tap(screen.findViewById(R.id.btn_save))
        Start.follow(RuntimeEnvironment.getApplication(), screen)

        val saved = Shop.run { get<CatalogRegisterRepository>(CatalogRegisterRepository::class.java).getUserPreferences().value }
        assertEquals(listOf("aves"), saved)
    }

    companion object {
        // Before any application is built, so every host already points at the stand-in.
        @BeforeClass
        @JvmStatic
        fun startServer() = ProfileSteps.useStandIn()
    }
}
