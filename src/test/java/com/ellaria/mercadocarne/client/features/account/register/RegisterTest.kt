/*
 * Two tests take a buyer from the login screen's sign-up button through a personal or a business
 * register page, the password and code steps, and a login, then read the saved profile to check
 * that the typed data arrived. registerTabs supplies the register activity that both tests fill,
 * and the later helper steps run on that same activity. On each page a field keeps the focus when
 * Next is tapped, so its focus-loss validation runs after the page is replaced. crashesOf wraps
 * that tap so an exception thrown later on the main thread fails the test instead of passing
 * unseen.
 */
package com.ellaria.mercadocarne.client.features.account.register

import account.AccountAuthenticating
import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.registration.personal.PersonalDataFragment
import com.ellaria.mercadocarne.client.R
import com.google.android.material.tabs.TabLayout
import com.ellaria.mercadocarne.client.features.account.AccountHost.Companion.type
import com.ellaria.mercadocarne.client.features.account.login.ui.LoginFragment
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import commerce.Shop
import commerce.findShown
import commerce.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import registration2.BusinessRegistrationFragment
import start.Start
import start.StandInTest

/** Register from the launcher: the Profile tab's login, "Cadastrar", a page of the register tabs, the password and code steps, then the login. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RegisterTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNewPersonRegistersThroughItsPageAndLogsIn() {
        // Every step after this runs on the activity returned here, not on the login screen's
        // activity.
        val register = registerTabs()
        with(register.supportFragmentManager.findShown(PersonalDataFragment::class.java)!!.binding) {
            // Each field the page reads stands in its box, named by its hint, where its error shows.
            assertEquals(listOf("Nome", "Sobrenome", "CPF"), listOf(nameLayout, lastNameLayout, documentLayout).map { it.hint.toString() })
            // Each box's editText is the input typed into below, so the hints checked above name
            // the fields that actually get the typed values.
            assertEquals(listOf(nameInput, lastNameInput, documentInput), listOf(nameLayout, lastNameLayout, documentLayout).map { it.editText })
            type(nameInput, "Bruno")
            type(lastNameInput, "Lima")
            type(documentInput, "52998224725")
            type(phoneInput, "11987654321")
            // The gender is set straight on the view, with no typing; the profile check at the end
            // expects it stored as "f".
            genderInput.setText("Feminino")
            // The click must open a DatePickerDialog, because the next line casts the latest
            // dialog to one; Android's month index starts at zero, so 3 is April.
            birthDayInput.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 3, 12) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // A field still has the focus when Próximo replaces the page: losing it validates once more, which must not crash.
            nameInput.requestFocus()
            // An empty list means neither the tap nor the work it queued threw.
            assertEquals(listOf<Throwable>(), crashesOf { nextButton.tap() })
        }
        // The e-mail and password given here are the ones the login below uses.
        ProfileSteps.passwordAndCode(register, "bruno.lima@mercadocarne.example", "Carne2026")
        // signedIn gets the e-mail so it can check that the session belongs to this new account.
        assertTrue(ProfileSteps.signedIn(ProfileSteps.logIn(register, "bruno.lima@mercadocarne.example", "Carne2026"), "bruno.lima@mercadocarne.example"))
        // Reads the profile the login stored, tying the "Feminino" chosen above to its saved "f".
        assertEquals("f", Shop.run { get<AccountAuthenticating>(AccountAuthenticating::class.java).loadProfile().gender })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNewCompanyRegistersThroughItsPageAndLogsIn() {
        // Starts on the same launcher path as the person test; only the tab differs.
        val register = registerTabs()
        // The tab's own view, as a tap on "PESSOA JURÍDICA" reaches it.
        register.findViewById<TabLayout>(R.id.tl_tabs).getTabAt(1)!!.view.performClick()
        // Lets the tab switch finish so the business page's words are on screen before they are
        // read.
        Shop.settle()
        // The first argument prints every text on screen when the check fails.
        assertTrue(Start.texts(register).toString(), Start.texts(register).containsAll(listOf("Isento de inscrição estadual", "Dados do responsável")))
        with(register.supportFragmentManager.findShown(BusinessRegistrationFragment::class.java)!!.binding) {
            assertEquals(listOf("Razão social", "CNPJ"), listOf(companyNameLayout, companyDocumentLayout).map { it.hint.toString() })
            type(companyName, "Açougue Bom Corte Ltda")
            type(fantasyName, "Bom Corte")
            type(companyDocument, "11444777000161")
            freeCheckBox.performClick()
            type(personName, "Carla")
            type(personLastName, "Dias")
            type(personDocument, "52998224725")
            type(personPhone, "11912345678")
            // Leaves the focus in a field, as the person test does, so validation runs again when
            // the page goes.
            companyName.requestFocus()
            assertEquals(listOf<Throwable>(), crashesOf { nextButton.tap() })
        }
        ProfileSteps.passwordAndCode(register, "compras@bomcorte.example", "Carne2026")
        assertTrue(ProfileSteps.signedIn(ProfileSteps.logIn(register, "compras@bomcorte.example", "Carne2026"), "compras@bomcorte.example"))
        // The company name typed on the page is the one the signed-in profile returns.
        assertEquals("Açougue Bom Corte Ltda", Shop.run { get<AccountAuthenticating>(AccountAuthenticating::class.java).loadProfile().companyName })
    }

    // What a tap throws on the main thread, past the tap itself (a focus listener's validation runs after the page is gone).
    private fun crashesOf(tap: () -> Unit): List<Throwable> {
        val crashes = mutableListOf<Throwable>()
        // The handler is replaced before the tap, so errors from work the tap queues are collected
        // too.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        tap()
        // Runs the queued main-thread work, including the late validation; without it, a crash
        // could come after the list is returned.
        Shop.settle()
        return crashes
    }

    private fun registerTabs(): FragmentActivity {
        val login = ProfileSteps.loginScreen()
        // The sign-up button on the login screen that the Profile tab shows.
        login.supportFragmentManager.findShown(LoginFragment::class.java)!!.binding.abSignUp.tap()
        // Start.follow returns the screen the tap started, cast so its fragment manager can be
        // searched.
        return Start.follow(RuntimeEnvironment.getApplication(), login) as FragmentActivity
    }
}
