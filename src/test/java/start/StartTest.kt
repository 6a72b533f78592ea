package start

import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.stubs.StubServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The start from the launcher activity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartTest {

    @Before
    fun setUp() {
        // Until the start's classes are off the left-out list (app/pom.xml) there is nothing to run.
        assumeTrue("start not built yet", listOf(SPLASH, MAIN, VERSION_LOCK, KOIN_STARTER).all { built(it) })
        server.setup.setAlert(null, null)
        server.setup.failTokens(0)
    }

    @After
    fun tearDown() {
        // Each test builds a new application, which starts Koin again.
        stopKoin()
    }

    @Test
    fun startReachesMainWithItsTabs() {
        val screen = Start.launch()
        assertEquals(MAIN, screen.javaClass.name)
        assertTrue(Start.texts(screen).containsAll(listOf("Início", "Produtos", "Carrinho", "Menu", "Perfil")))
    }

    @Test
    fun unavailableOpensTheVersionLockWithTheServersText() {
        server.setup.setAlert("unavailable", "Esta versão foi desativada. Atualize o app para continuar comprando.")
        val screen = Start.launch()
        assertEquals(VERSION_LOCK, screen.javaClass.name)
        assertTrue(Start.texts(screen).contains("Esta versão foi desativada. Atualize o app para continuar comprando."))
    }

    @Test
    fun failingTokenCallShowsTheGatewayErrorAndRetryRecovers() {
        server.setup.failTokens(1)
        val app = RuntimeEnvironment.getApplication()
        val splash = Start.launch()
        assertEquals(SPLASH, splash.javaClass.name)
        assertTrue(Start.texts(splash).contains(app.getString(R.string.error_gateway_title)))
        Start.click(splash, app.getString(R.string.btn_retry))
        val screen = Start.follow(app, splash)
        assertEquals(MAIN, screen.javaClass.name)
    }

    private fun built(name: String) = runCatching { Class.forName(name) }.isSuccess

    companion object {
        lateinit var server: StubServer

        // Before any application is built, so every host already points at the stand-in.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty("backend.url", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("backend.url")
        }

        const val KOIN_STARTER = "app.startup.KoinStarter"
        const val SPLASH = "com.ellaria.mercadocarne.client.features.splash.SplashActivity"
        const val MAIN = "com.ellaria.mercadocarne.client.features.main.ui.MainActivity"
        const val VERSION_LOCK = "com.ellaria.mercadocarne.client.features.versionlock.VersionLockInfoActivity"
    }
}
