/*
 * Walks the forgot password flow from the Profile tab's login screen through the ProfileSteps
 * helpers. It then proves the new password works by logging in with it.
 */
package com.ellaria.mercadocarne.client.features.account.forgot.ui

import com.ellaria.mercadocarne.client.features.account.AccountHost.Companion.type
import com.ellaria.mercadocarne.client.features.account.login.ui.LoginFragment
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import com.ellaria.mercadocarne.stubs.Accounts
import commerce.findShown
import commerce.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import start.Start
import start.StandInTest

/** Forgot password from the Profile tab's login: the e-mail and "Enviar", then the new password and the code sent to it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ForgotPasswordFragmentTest : StandInTest() {

    @Test
    fun sendStartsTheCodeAndTheNewPasswordLogsIn() {
        val login = ProfileSteps.loginScreen()
        // Opens forgot password from the login fragment currently shown on the login screen.
        login.supportFragmentManager.findShown(LoginFragment::class.java)!!.binding.abForgotPassword.tap()
        Start.follow(RuntimeEnvironment.getApplication(), login)
        with(login.supportFragmentManager.findShown(ForgotPasswordFragment::class.java)!!.binding) {
            type(etLogin, Accounts.DEMO_EMAIL)
            // type idles the looper after setting the text, so the field holds the e-mail before
            // submit is tapped.
            abSubmit.tap()
        }
        ProfileSteps.passwordAndCode(login, Accounts.DEMO_EMAIL, "Nova@2027")
        // signedIn confirms that logging in with the new password reached the demo account.
        assertTrue(ProfileSteps.signedIn(ProfileSteps.logIn(login, Accounts.DEMO_EMAIL, "Nova@2027"), Accounts.DEMO_EMAIL))
    }
}
