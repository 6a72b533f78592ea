package com.ellaria.mercadocarne.account.features.profile.edit.ui

import commerce.Shop
import start.StandInTest
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import account.AccountAuthenticating
import app.domain.usecase.LoginUseCase
import app.gateway.tokens.TokenLoader
import app.domain.usecase.SaveUserUseCase
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.stubs.Accounts
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import start.Start

/** Edit profile against the stand-in: GET /api/v2/customer fills the form, PUT saves it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EditProfileTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun savedTradeNameComesBackFromTheServer() {
        val screen = open()
        // The pickers' labels and the fields' hints name them.
        assertTrue(Start.texts(screen).toString(), Start.texts(screen).containsAll(listOf("Estado", "Cidade", "Ler a política de privacidade")))
        // Each filled field stands under its name: the box that wraps it keeps its hint above the value.
        val named = listOf(R.id.company_name_input, R.id.trade_name_input, R.id.company_document_input, R.id.company_register_input, R.id.phone_input, R.id.email_input)
            .map { screen.findViewById<EditText>(it) }.filter { it.isShown && it.text.isNotEmpty() }.map { (it.parent.parent as TextInputLayout).hint.toString() }
        assertEquals(listOf("Razão social", "Nome fantasia", "CNPJ", "Inscrição estadual", "Celular", "E-mail"), named)
        Start.click(screen, "Receber ofertas por e-mail")
        screen.findViewById<EditText>(R.id.trade_name_input).setText("Boa Brasa Grill")
        screen.findViewById<View>(R.id.submit_button).performClick()
        idleUntil { screen.isFinishing }
        val saved = Shop.run { get<AccountAuthenticating>(AccountAuthenticating::class.java).loadProfile() }
        assertEquals(listOf("Boa Brasa Grill", "SP", "São Paulo"), listOf(saved.tradeName, saved.state, saved.city))
        assertTrue(saved.consents.first { it.key == "newsletter" }.value)
    }

    @Test
    fun emptyTradeNameShowsTheAppsMessage() {
        val screen = open()
        val field = screen.findViewById<EditText>(R.id.trade_name_input)
        field.setText("")
        field.onFocusChangeListener.onFocusChange(field, false)
        idleUntil { field.error != null }
        assertEquals(screen.getString(R.string.error_invalid_trade_name), field.error.toString())
    }

    // Logs the seeded customer in through the app's use cases, then opens the screen until the
    // server's profile is on it.
    private fun open(): EditProfileActivity {
        Shop.run {
            // The gateway tokens the splash loads first.
            get<TokenLoader>(TokenLoader::class.java).loadTokens().getOrThrow()
            val user = get<LoginUseCase>(LoginUseCase::class.java).execute(Accounts.DEMO_EMAIL, Accounts.DEMO_PASSWORD).getOrThrow()
            get<SaveUserUseCase>(SaveUserUseCase::class.java).execute(user, Accounts.DEMO_PASSWORD).getOrThrow()
        }
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        idleUntil { screen.findViewById<EditText>(R.id.trade_name_input).text.startsWith("Boa Brasa") }
        // The state and city pickers hold the bundled lists, with the profile's own selected.
        idleUntil { screen.findViewById<Spinner>(R.id.city_spinner).selectedItem == "São Paulo" }
        assertEquals("SP", screen.findViewById<Spinner>(R.id.state_spinner).selectedItem)
        assertTrue(screen.findViewById<EditText>(R.id.email_input).text.contains("comprador@"))
        return screen
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        error("timed out")
    }

}
