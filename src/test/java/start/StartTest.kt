package start

import commerce.Shop
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseViewModel
import app.base2.EventObserver
import app.base2.UiError
import app.gateway.tokens.TokenLoader
import app.navigation2.Dismiss
import app.navigation2.OpenVersionLock
import app.navigation2.Refresh
import app.navigation2.Retry
import app.navigation2.Screen
import app.navigation2.SplashViewModel
import app.settings.GetRemoteSettingsUseCase
import com.ellaria.mercadocarne.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The start from the launcher activity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartTest : StandInTest() {

    @Before
    fun setUp() {
        // Clears the alert so that an earlier test that set "unavailable" cannot lock this test's
        // start.
        server.setup.setAlert(null, null)
        // Token failures queued on the shared server by an earlier test would otherwise carry into
        // this one.
        server.setup.failTokens(0)
    }

    @After
    fun tearDown() {
        // Each test builds a new application, which starts Koin again.
        stopKoin()
    }

    @Test
    fun splashOutcomesFollowTheBackend() {
        val viewModel = SplashViewModel(get(TokenLoader::class.java), get(GetRemoteSettingsUseCase::class.java))
        val effects = mutableListOf<UiError>()
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The cast gives observeState its generic types; every effect the observer receives is
        // appended to effects, in order.
        @Suppress("UNCHECKED_CAST")
        (viewModel as BaseViewModel<UiError, Screen>).observeState(owner, EventObserver { effects.add(it) })
        // Dispatches, lets background work settle, then returns the newest effect; if no effect
        // has arrived yet, last() throws NoSuchElementException.
        fun last(action: Screen): UiError {
            viewModel.dispatch(action)
            Shop.settle(3_000)
            return effects.last()
        }

        // The asserts fix an order. With one token failure set, the first Idle ends in Dismiss and
        // the second in Retry. Finished gives Refresh until the alert turns unavailable.
        server.setup.failTokens(1)
        assertEquals(Dismiss, last(Screen.Idle))
        assertEquals(Retry, last(Screen.Idle))
        assertEquals(Refresh, last(Screen.Finished))
        server.setup.setAlert("unavailable", "Versão bloqueada")
        // OpenVersionLock is compared by value, so the server's message must come through
        // unchanged.
        assertEquals(OpenVersionLock("Versão bloqueada"), last(Screen.Finished))
    }

    @Test
    fun startReachesMainWithItsTabs() {
        val screen = Start.launch()
        assertEquals(MAIN, screen.javaClass.name)
        // containsAll needs only the five tab labels to be present; their order and any other
        // texts are ignored.
        assertTrue(Start.texts(screen).containsAll(listOf("Início", "Produtos", "Carrinho", "Menu", "Perfil")))
    }

    /**
     * The qualifiers fix a 411 by 891 dp window, so the top-down order of the texts does not
     * depend on the default screen size.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun unavailableOpensTheVersionLockWithTheServersText() {
        server.setup.setAlert("unavailable", "Esta versão foi desativada. Atualize o app para continuar comprando.")
        val screen = Start.launch()
        assertEquals(VERSION_LOCK, screen.javaClass.name)
        // Top down: its title, the server's text, then its button.
        assertEquals(listOf("Nova versão disponível", "Esta versão foi desativada. Atualize o app para continuar comprando.", "Atualizar o app"), Shop.textsTopDown(screen.window.decorView))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun failingTokenCallShowsTheGatewayErrorAndRetryRecovers() {
        server.setup.failTokens(1)
        val app = RuntimeEnvironment.getApplication()
        val splash = Start.launch()
        assertEquals(SPLASH, splash.javaClass.name)
        // The title is read through getString, so the check follows the string resource rather
        // than a fixed text.
        assertTrue(Start.texts(splash).contains(app.getString(R.string.error_gateway_title)))
        // The error sheet shows its Falar com o atendimento whole, within the phone's window.
        val talk = Start.find(splash, "Falar com o atendimento")
        assertTrue(Shop.wholeOnScreen(talk))
        // Start.click clicks the view with this text, or its nearest parent that has a click
        // listener, and falls back to a tap on the view's middle.
        Start.click(splash, app.getString(R.string.btn_retry))
        // Retry starts further activities after background work; follow keeps idling and building
        // each one until the screen stays unchanged and resumed for three seconds, or a minute has
        // passed.
        val screen = Start.follow(app, splash)
        assertEquals(MAIN, screen.javaClass.name)
    }

    companion object {
        /**
         * These are compared with screen.javaClass.name as strings, so the activity classes need
         * no import.
         */
        const val SPLASH = "com.ellaria.mercadocarne.client.features.splash.SplashActivity"
        const val MAIN = "com.ellaria.mercadocarne.client.features.main.ui.MainActivity"
        const val VERSION_LOCK = "com.ellaria.mercadocarne.client.features.versionlock.VersionLockInfoActivity"
    }
}
