package start

import com.ellaria.mercadocarne.stubs.StubServer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.context.stopKoin

/**
 * A test class that drives the app against the stand-in backend: one server for the class, set as
 * backend.url before any application is built, so every host already points at it.
 */
abstract class StandInTest {

    // Each test's application starts Koin again, with the category page's file-level links and lists
    // empty, as a new process has them.
    @After
    fun stopKoinAfterTest() {
        stopKoin()
        app.products.ui.clearState()
    }

    companion object {
        lateinit var server: StubServer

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
    }
}
