package com.ellaria.mercadocarne.client.features.account.register.step2.ui

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.account.AccountHost
import com.ellaria.mercadocarne.client.features.account.AccountHost.Companion.tap
import com.ellaria.mercadocarne.client.features.account.AccountHost.Companion.type
import com.ellaria.mercadocarne.client.features.account.register.step3.ui.TokenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import registration.RegisterItem
import start.StandInTest

/** Register step 2: e-mail and password with its rules, then on to the code step. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PasswordFragmentTest : StandInTest() {

    @Test
    fun weakPasswordShowsItsRulesAndAStrongOneGoesOnToTheCode() {
        val host = AccountHost.open(R.id.passwordFragment, bundleOf("EXTRA_REGISTER" to PERSON))
        val screen = host.screen as PasswordFragment
        type(screen.binding.etEmail, "nova.conta@mercadocarne.example")
        type(screen.binding.etPassword1, "carne")
        assertEquals(listOf(false, true, false, false), rules(screen))

        type(screen.binding.etPassword1, "Carne2026")
        type(screen.binding.etPassword2, "Carne2026")
        assertEquals(listOf(true, true, true, true), rules(screen))
        // The e-mail field still has the focus when the step is left: losing it validates once more, which must not crash.
        val crashes = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        screen.binding.etEmail.requestFocus()
        tap(screen.binding.abNext)
        AccountHost.idle()
        assertEquals(listOf<Throwable>(), crashes)

        val code = host.screen as TokenFragment
        assertTrue(code.isResumed)
        // Opening the code step asked the stand-in to send the code to that e-mail.
        assertNotNull(server.accounts.lastCode("nova.conta@mercadocarne.example"))
    }

    @Test
    fun passwordRules() {
        val screen = AccountHost.open(R.id.passwordFragment, bundleOf("EXTRA_REGISTER" to PERSON)).screen as PasswordFragment
        // length 8, lower case, number, upper case
        mapOf(
            "abcdefgh" to listOf(true, true, false, false),
            "ABCDEFG1" to listOf(true, false, true, true),
            "aB3" to listOf(false, true, true, true),
            "12345678" to listOf(true, false, true, false),
        ).forEach { (password, expected) ->
            type(screen.binding.etPassword1, password)
            assertEquals(password, expected, rules(screen))
        }
    }

    // A rule is shown as met by its dark text.
    private fun rules(screen: PasswordFragment) = with(screen.binding) {
        listOf(tvRuleLength, tvRuleLowercase, tvRuleNumber, tvRuleUppercase).map { met(it) }
    }

    private fun met(rule: TextView) = rule.currentTextColor == ContextCompat.getColor(rule.context, R.color.main_dark_grey)

    companion object {
        val PERSON = RegisterItem(
            personFirstName = "Bruno", personLastName = "Lima", personDocument = "52998224725",
            personPhone = "11987654321", email = "", password = "", token = ""
        )
    }
}
