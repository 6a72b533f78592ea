package com.ellaria.mercadocarne.client.features.zipCode

import android.app.Activity
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import com.ellaria.mercadocarne.client.R
import org.robolectric.Shadows.shadowOf
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import app.order.OrderService
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start
import commerce.Shop

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
class ZipCodeActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** A zip code the shop does not serve is refused on the screen; a served one goes on the signed-in buyer's cart and back to the caller. */
    @Test
    fun unknownZipIsRefusedAndAServedOneReturned() {
        ProfileSteps.signIn()
        val orders = get<OrderService>(OrderService::class.java)
        Shop.run { orders.updateQuantity("9101", 1, 1) }
        // As the main screen's search bar opens it.
        val screen = Robolectric.buildActivity(ZipCodeActivity::class.java).setup().get()
        // Top down: the toolbar, the title, what it is for, the field named CEP, then the button.
        assertEquals(listOf("CEP", "Informe seu CEP", "Assim mostramos os produtos e as entregas da sua região.", "CEP", "Salvar CEP"), Shop.textsTopDown(screen.window.decorView))

        // The refusal is a snackbar: it is read while it shows.
        enter(screen, "99999999")
        assertTrue(Start.texts(screen).toString(), until { Start.texts(screen).contains("Ainda não atendemos este CEP.") })

        enter(screen, "20040002")
        assertTrue(until { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("20040-002", shadowOf(screen).resultIntent.getStringExtra("EXTRA_ZIPCODE"))
        val cart = Shop.run { orders.getOrder(orders.getCartId().getOrThrow()).getOrThrow() }
        assertEquals("20040002", cart.shippingData!!.selectedAddresses!!.postalCode?.filter(Char::isDigit))
    }

    private fun enter(screen: Activity, zip: String) {
        ProfileSteps.view<TextInputLayout>(screen, R.id.etZipCode).editText!!.setText(zip)
        ProfileSteps.view<Button>(screen, R.id.btnSave).performClick()
    }

    private fun until(shown: () -> Boolean) = (1..300).any { Shop.settle(50); shown() }

    companion object {
        // Before any application is built, so every host already points at the stand-in.
        @BeforeClass
        @JvmStatic
        fun startServer() = ProfileSteps.useStandIn()
    }
}
