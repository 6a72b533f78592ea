package com.ellaria.mercadocarne.client.features.account.login.ui

import account.AccountAuthenticating
import account.AccountEditing
import android.view.View
import androidx.fragment.app.FragmentActivity
import android.widget.EditText
import app.account2.AccountDomain
import app.domain.usecase.LoginUseCase
import app.privacy.PrivacyPolicyBottomSheet
import app.profile.state.MissingProfileFragment
import com.ellaria.mercadocarne.account.features.login.models.UserItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import com.ellaria.mercadocarne.stubs.Accounts
import com.google.android.material.textfield.TextInputLayout
import commerce.Shop
import commerce.findShown
import mapping.toRegisterBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import registration.RegisterItem
import start.Start
import start.StandInTest
import usecase.CreateAccountUseCase
import usecase.GetAccessTokenUseCase
import usecase.UpdatePasswordUseCase
import java.util.Date

/** The login screen the Profile tab opens: what a login asks of the buyer first (a missing profile field, the privacy policy). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginFragmentTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aBuyerWithoutAPhoneSeesTheSheetAndSavesIt() {
        val login = ProfileSteps.loginScreen()
        // The login screen's buttons show their words.
        assertTrue(Start.texts(login).containsAll(listOf("Entrar", "Esqueci minha senha", "Não tenho senha", "Cadastrar")))
        // The seeded buyer's phone is emptied through the app's own profile save; then the buyer is signed out.
        Shop.login()
        Shop.run {
            val account = get<AccountAuthenticating>(AccountAuthenticating::class.java)
            get<AccountEditing>(AccountEditing::class.java)
                .updateUser(UserItem(account.loadToken(), Date(), true, account.loadProfile().copy(phone = ""), true, false))
            get<AccountDomain>(AccountDomain::class.java).logout()
        }
        // Turned while the sheet shows, the screen comes back with the sheet and its fields.
        val main = Shop.recreate(ProfileSteps.logIn(login, Accounts.DEMO_EMAIL, Accounts.DEMO_PASSWORD))
        val sheet = main.supportFragmentManager.findShown(MissingProfileFragment::class.java)!!.requireView()
        // Each of the sheet's fields, filled or not, stands under its name: the box that wraps it.
        assertEquals(listOf("E-mail", "Nome", "Sobrenome", "CPF", "Celular", "Data de nascimento"),
            listOf(R.id.emailView, R.id.firstNameView, R.id.lastNameView, R.id.documentView, R.id.phoneView, R.id.birthDateView)
                .map { (sheet.findViewById<View>(it).parent.parent as TextInputLayout).hint.toString() })
        sheet.findViewById<EditText>(R.id.phoneView).setText("11987654321")
        Shop.settle()
        sheet.findViewById<View>(R.id.nextButton).performClick()
        Start.follow(RuntimeEnvironment.getApplication(), main)
        assertNull(main.supportFragmentManager.findShown(MissingProfileFragment::class.java))
        val phone = Shop.run { get<AccountAuthenticating>(AccountAuthenticating::class.java).loadProfile().phone }
        assertEquals("11987654321", phone!!.filter(Char::isDigit))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNewCustomerIsAskedForThePrivacyPolicyOnce() {
        val email = "nina.rocha@mercadocarne.example"
        val main = newCustomerLogsIn(email)
        val sheet = main.supportFragmentManager.findShown(PrivacyPolicyBottomSheet::class.java)!!.requireView()
        // Top down: the policy to read, then its acceptance.
        assertEquals(listOf("Ler a política de privacidade", "Aceitar"), Shop.textsTopDown(sheet))
        sheet.findViewById<View>(R.id.btn_accept_policy_privacy).performClick()
        Start.follow(RuntimeEnvironment.getApplication(), main)
        assertNull(main.supportFragmentManager.findShown(PrivacyPolicyBottomSheet::class.java))
        assertFalse(ShadowToast.showedToast(main.getString(R.string.update_privacy_policy_error)))
        // Accepted once: the next login no longer asks.
        assertTrue(Shop.run { get<LoginUseCase>(LoginUseCase::class.java).execute(email, "Carne2026").getOrThrow().acceptedPrivacyPolicy })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPolicySheetTurnedClosesOverTheLoginScreen() {
        val turned = Shop.recreate(newCustomerLogsIn("lia.campos@mercadocarne.example"))
        assertNull(turned.supportFragmentManager.findShown(PrivacyPolicyBottomSheet::class.java))
        assertTrue(Start.texts(turned).contains("Entrar"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPrivacyPolicySaveThatFailsSaysSo() {
        val email = "otavio.reis@mercadocarne.example"
        val main = newCustomerLogsIn(email)
        // The password is reset elsewhere, which ends the session and leaves the stored one unable to renew it: the save fails.
        Shop.run {
            get<GetAccessTokenUseCase>(GetAccessTokenUseCase::class.java).getAccessToken(email).getOrThrow()
            get<UpdatePasswordUseCase>(UpdatePasswordUseCase::class.java).updatePassword(email, "Outra@2027", server.accounts.lastCode(email)).getOrThrow()
        }
        main.supportFragmentManager.findShown(PrivacyPolicyBottomSheet::class.java)!!.requireView()
            .findViewById<View>(R.id.btn_accept_policy_privacy).performClick()
        Start.follow(RuntimeEnvironment.getApplication(), main)
        assertEquals(main.getString(R.string.update_privacy_policy_error), ShadowToast.getTextOfLatestToast())
    }

    // A new customer, through the app's register calls (the register pages have their own test), logs in on the Profile tab's login.
    private fun newCustomerLogsIn(email: String): FragmentActivity {
        val login = ProfileSteps.loginScreen()
        Shop.run {
            get<GetAccessTokenUseCase>(GetAccessTokenUseCase::class.java).getAccessToken(email).getOrThrow()
            get<CreateAccountUseCase>(CreateAccountUseCase::class.java).createAccount(RegisterItem(personFirstName = "Nina",
                personLastName = "Rocha", personDocument = "52998224725", personPhone = "11987654321", email = email,
                password = "Carne2026", token = server.accounts.lastCode(email)).toRegisterBody()).getOrThrow()
        }
        return ProfileSteps.logIn(login, email, "Carne2026")
    }
}
