package com.ellaria.mercadocarne.client.features.developer.environment

import android.widget.RadioButton
import app.preference.usecases.EnvironmentProvider
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import commerce.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start
import start.StandInTest

/** The developer screen the route profile/developer/environment opens: its choices are named, QA is kept and the app restarts into it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EnvironmentFragmentTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun choosingQaKeepsItAndCountsDownToTheRestart() {
        val screen = ProfileSteps.show("profile/developer/environment")
        // Top down: the toolbar, the note, the choices, then the button.
        assertEquals(listOf("Mercado Carne", "Ao salvar, o app reinicia no ambiente escolhido.", "Produção (PROD)", "Homologação (QA)", "Salvar"), Shop.textsTopDown(screen.window.decorView))
        assertTrue(screen.findViewById<RadioButton>(R.id.rb_prod).isChecked)

        // A finger on QA reaches it: nothing covers the screen once it has loaded.
        Start.click(screen, "Homologação (QA)")
        assertTrue(screen.findViewById<RadioButton>(R.id.rb_qa).isChecked)
        Start.click(screen, "Salvar")
        // Less than the countdown's first second: the restart itself ends the process.
        Shop.settle(300)
        assertFalse(get<EnvironmentProvider>(EnvironmentProvider::class.java).execute())
        assertTrue(Start.texts(screen).toString(), Start.texts(screen).contains("Restarting app in: 3s"))
    }
}
