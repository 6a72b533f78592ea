package com.ellaria.mercadocarne.client.features.profile

import commerce.Shop
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.account2.AccountDomain
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.stubs.Accounts
import commerce.findShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import start.Start
import start.StandInTest

/** The Profile tab of the main screen: the login prompt, the buyer's header, log out. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileTabTest : StandInTest() {

    @Test
    fun loggedOutShowsTheLoginPromptThatOpensLogin() {
        val profile = profileTab()
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.headerOff).visibility)
        assertEquals(View.GONE, profile.findViewById<View>(R.id.logout).visibility)

        profile.findViewById<View>(R.id.headerOff).performClick()
        // The activity Start.follow returns is the one now shown, so the LoginFragment lookup runs
        // on it rather than on the profile.
        val login = Start.follow(RuntimeEnvironment.getApplication(), profile)
        assertTrue(Start.texts(login).toString(), (login as FragmentActivity).supportFragmentManager
            .findShown(com.ellaria.mercadocarne.client.features.account.login.ui.LoginFragment::class.java) != null)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun loggedInShowsTheHeaderAndLogOutEndsTheSession() {
        // Logged in on the login screen the tab opens, inside the main screen.
        val profile = ProfileSteps.logIn(ProfileSteps.loginScreen(), Accounts.DEMO_EMAIL, Accounts.DEMO_PASSWORD)
        // The tab is chosen again after logIn, so the header is read once the new session has
        // settled.
        Start.click(profile, "Perfil")
        Start.follow(RuntimeEnvironment.getApplication(), profile)
        assertTrue(Start.texts(profile).toString(), Start.texts(profile).contains(Accounts.DEMO_EMAIL))
        assertEquals(View.GONE, profile.findViewById<View>(R.id.headerOff).visibility)
        // Each entry shows its name, with room to tap it.
        val entries = listOf("Editar perfil", "Meu ID (QR code)", "Notificações", "Preferências", "Meus endereços", "Cartões de crédito", "Pedidos", "Atendimento", "Canal de vendas", "Termos de uso", "Sair")
        assertTrue(Start.texts(profile).toString(), Start.texts(profile).containsAll(entries))
        // A height over 40 pixels stands for room to tap, checked only on these four entries; the
        // rest are checked by their text alone.
        assertTrue(listOf(R.id.cl_user, R.id.myid, R.id.notification_item, R.id.preference_item).all { profile.findViewById<View>(it).height > 40 })

        // Logout only asks first; the session ends when the latest dialog's positive button is
        // pressed.
        profile.findViewById<View>(R.id.logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Start.follow(RuntimeEnvironment.getApplication(), profile)
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.headerOff).visibility)
        // Checked on the account layer too, not just the restored prompt.
        assertFalse(Shop.run { get<AccountDomain>(AccountDomain::class.java).isLoggedIn() })
    }

    /**
     * Each call launches the app afresh and returns the activity once the Perfil tab settles.
     */
    private fun profileTab(): Activity {
        val main = Start.launch()
        Start.click(main, "Perfil")
        return Start.follow(RuntimeEnvironment.getApplication(), main)
    }
}
