/*
 * Tests open the register code step on its own in AccountHost, with a RegisterItem holding a fixed
 * person and the chosen e-mail. The code each test types comes from server.accounts.lastCode, read
 * after the screen opens and again after a resend. host.messages collects the texts the screen
 * shows, and host.screen tells where navigation went.
 */
package com.ellaria.mercadocarne.client.features.account.register.step3.ui

import start.StandInTest
import androidx.core.os.bundleOf
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.account.AccountHost
import com.ellaria.mercadocarne.client.features.account.AccountHost.Companion.tap
import com.ellaria.mercadocarne.client.features.account.AccountHost.Companion.type
import com.ellaria.mercadocarne.client.features.account.login.ui.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import registration.RegisterItem

/** Register step 3: the code sent by e-mail, the account created with it, resend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TokenFragmentTest : StandInTest() {

    @Test
    fun wrongCodeIsRefusedAndTheSentOneCreatesTheAccount() {
        val email = "bruno.lima@mercadocarne.example"
        val host = open(email)
        val screen = host.screen as TokenFragment
        // wrong gives a code that differs from the sent one, so the refusal comes from the code
        // itself.
        type(screen.binding.tokenCode, wrong(server.accounts.lastCode(email)))
        tap(screen.binding.abCreate)
        assertEquals(listOf("Código de verificação inválido"), host.messages)

        // The resend comes first so that lastCode below returns the newly sent code.
        tap(screen.binding.abResend)
        type(screen.binding.tokenCode, server.accounts.lastCode(email))
        tap(screen.binding.abCreate)
        // A created account moves the host on to the login screen.
        assertTrue(host.screen is LoginFragment)
        // The stand-in spends the code only when it creates the account.
        assertNull(server.accounts.lastCode(email))
    }

    @Test
    fun anEmailAlreadyRegisteredIsRefused() {
        val email = "comprador@mercadocarne.example"
        val host = open(email)
        val screen = host.screen as TokenFragment
        // The code is valid here, so the refusal below comes from the e-mail already being taken.
        type(screen.binding.tokenCode, server.accounts.lastCode(email))
        tap(screen.binding.abCreate)
        assertEquals(listOf("Já existe uma conta com este e-mail"), host.messages)
        // The screen stays on the code step after the refusal.
        assertTrue(host.screen is TokenFragment)
    }

    /**
     * The token is left empty; lastCode is read straight after this opens, so opening is expected
     * to have sent a code.
     */
    private fun open(email: String) = AccountHost.open(
        R.id.tokenFragment,
        bundleOf("EXTRA_REGISTER" to RegisterItem(
            personFirstName = "Bruno", personLastName = "Lima", personDocument = "52998224725",
            personPhone = "11987654321", email = email, password = "Carne2026", token = ""
        ))
    )

    /**
     * Adds one to the six-digit code and wraps it, keeping six digits: "000123" gives "000124",
     * and "999999" wraps to "000000".
     */
    private fun wrong(code: String) = ((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0')

}
