package com.ellaria.mercadocarne.client.features.sales.ui

import android.widget.TextView
import app.sales.SalesRepository
import com.ellaria.mercadocarne.client.R
import commerce.ScreenHost
import commerce.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import start.StandInTest

/** The sales-channel screen (route profile/sales): the contact from the bundled sales_info file, kept on the device. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SalesFragmentTest : StandInTest() {

    @Test
    fun salesInfoIsShownFromTheBundledFileAndKept() {
        val screen = ScreenHost.show(SalesFragment()).second.requireView()
        assertEquals("Fale com um vendedor", screen.findViewById<TextView>(R.id.tv_tag).text.toString())
        assertTrue(screen.findViewById<TextView>(R.id.tv_opening_hours_description).text.contains("das 8h às 18h"))
        // The call and WhatsApp buttons say what they do, under the hours' heading.
        assertTrue(Shop.texts(screen).containsAll(listOf("Horário de atendimento", "Ligar para o televendas", "Falar pelo WhatsApp")))
        assertEquals("Fale com um vendedor", Shop.run { get<SalesRepository>(SalesRepository::class.java).getSales() }.value?.title)
    }
}
