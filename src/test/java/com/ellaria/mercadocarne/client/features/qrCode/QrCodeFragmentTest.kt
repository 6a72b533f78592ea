package com.ellaria.mercadocarne.client.features.qrCode


import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import start.Start

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class QrCodeFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** "Meu ID": the signed-in buyer's name and document beside a QR code made on the device. */
    @Test
    fun showsTheSignedInBuyersIdAndCode() {
        ProfileSteps.signIn()
        val screen = ProfileSteps.show("profile/qrcode")
        assertTrue(Start.texts(screen).containsAll(listOf("Ana Souza", "390.533.447-05")))
        val code = ProfileSteps.view<android.widget.ImageView>(screen, com.ellaria.mercadocarne.client.R.id.iv_qr_code)
        assertTrue(code.drawable != null)
    }

    companion object {
        // Before any application is built, so every host already points at the stand-in.
        @BeforeClass
        @JvmStatic
        fun startServer() = ProfileSteps.useStandIn()
    }
}
