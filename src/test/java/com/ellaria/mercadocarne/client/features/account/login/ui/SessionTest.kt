package com.ellaria.mercadocarne.client.features.account.login.ui

import start.StandInTest
import androidx.core.os.bundleOf
import app.account2.AccountDomain
import app.address3.AddressRepository
import app.domain.usecase.LoginUseCase
import app.domain.usecase.SaveUserUseCase
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.account.AccountHost
import commerce.Shop
import com.ellaria.mercadocarne.core.service.network.exceptions.ExpiredSessionException
import com.ellaria.mercadocarne.stubs.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import usecase.GetAccessTokenUseCase
import usecase.UpdatePasswordUseCase

/** The session: on a 401 the user token is renewed with the stored credentials; when it can't be, login with the session-expired text. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SessionTest : StandInTest() {

    @Test
    fun endedSessionIsRenewedAndTheCallRetried() {
        signIn()
        val token = Shop.run { get<AccountDomain>(AccountDomain::class.java).getToken() }
        server.accounts.expireSessions()
        val addresses = Shop.run { get<AddressRepository>(AddressRepository::class.java).getAddresses().getOrThrow() }
        assertEquals("Restaurante", addresses.single().addressName)
        assertNotEquals(token, Shop.run { get<AccountDomain>(AccountDomain::class.java).getToken() })
    }

    @Test
    fun sessionThatCannotBeRenewedLogsOutAndLoginShowsTheSessionExpiredText() {
        signIn()
        // The password is reset elsewhere, which also ends the session: the stored one no longer logs in.
        resetPassword("Outra@2027")
        val failure = runCatching { Shop.run { get<AddressRepository>(AddressRepository::class.java).getAddresses().getOrThrow() } }
        assertTrue(failure.exceptionOrNull().toString(), failure.exceptionOrNull() is ExpiredSessionException)
        assertFalse(Shop.run { get<AccountDomain>(AccountDomain::class.java).isLoggedIn() })

        // The base screens open the login route with the text under "error".
        val text = RuntimeEnvironment.getApplication().getString(R.string.error_session_expired)
        val host = AccountHost.open(R.id.loginFragment, bundleOf("error" to text))
        assertTrue(host.screen is LoginFragment)
        assertEquals(listOf(text), host.messages)
        resetPassword(Accounts.DEMO_PASSWORD)
    }

    // Through the app's reset: a code sent to the e-mail, then the new password with it.
    private fun resetPassword(password: String) = Shop.run {
        get<GetAccessTokenUseCase>(GetAccessTokenUseCase::class.java).getAccessToken(Accounts.DEMO_EMAIL).getOrThrow()
        get<UpdatePasswordUseCase>(UpdatePasswordUseCase::class.java)
            .updatePassword(Accounts.DEMO_EMAIL, password, server.accounts.lastCode(Accounts.DEMO_EMAIL)).getOrThrow()
    }

    private fun signIn() = Shop.run {
        val user = get<LoginUseCase>(LoginUseCase::class.java).execute(Accounts.DEMO_EMAIL, Accounts.DEMO_PASSWORD).getOrThrow()
        get<SaveUserUseCase>(SaveUserUseCase::class.java).execute(user, Accounts.DEMO_PASSWORD).getOrThrow()
    }

}
