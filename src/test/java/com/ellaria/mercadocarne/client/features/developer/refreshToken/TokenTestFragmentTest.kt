package com.ellaria.mercadocarne.client.features.developer.refreshToken

import commerce.Shop
import app.account2.AccountDomain
import org.koin.java.KoinJavaComponent.get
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
class TokenTestFragmentTest {

    @After
    fun tearDown() {
        // Stops the global Koin context the app started, so the next test's application can start
        // its own.
        stopKoin()
    }

    /** The token test shows the stored user token and stores a broken one in its place. */
    @Test
    fun showsTheTokenAndBreaksIt() {
        ProfileSteps.signIn()
        // Read before the screen opens, so the check below compares against the token as stored at
        // sign-in.
        val token = Shop.run { get<AccountDomain>(AccountDomain::class.java).getToken() }
        val screen = ProfileSteps.show("profile/developer/token")
        assertTrue(Start.texts(screen).contains(token))
        ProfileSteps.tap(ProfileSteps.view(screen, com.ellaria.mercadocarne.client.R.id.btn_token))
        Start.follow(RuntimeEnvironment.getApplication(), screen)
        // The stored token is read again through the same domain, so it must now be exactly this
        // fixed value.
        assertEquals("**t0k3n**", Shop.run { get<AccountDomain>(AccountDomain::class.java).getToken() })
    }

    companion object {
        // Before any application is built, so every host already points at the stand-in.
        @BeforeClass
        @JvmStatic
        fun startServer() = ProfileSteps.useStandIn()
    }
}
