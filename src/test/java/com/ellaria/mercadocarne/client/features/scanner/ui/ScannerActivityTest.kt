package com.ellaria.mercadocarne.client.features.scanner.ui

import android.content.Intent
import android.os.Looper
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeItem
import com.ellaria.mercadocarne.stubs.StubServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/**
 * Price lookup in a store: the camera is a host, so the test hands the scanner the code the camera
 * would read (ScannerView.ScannerListener), and the stand-in answers for store 1.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ScannerActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aScannedCodeReturnsThePriceInTheStoreAndAnUnknownCodeShowsTheError() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScannerActivity::class.java)
            .putExtra("type", "product").putExtra("idStore", "1")
        val screen = Robolectric.buildActivity(ScannerActivity::class.java, intent).setup().get()

        screen.onBarcodeScanned("7891230001010")
        settle()
        val result = shadowOf(screen)
        assertEquals(111, result.resultCode)
        val item = result.resultIntent.getParcelableExtra<BarCodeItem>("barCodeItem")!!
        assertEquals("Picanha bovina", item.product.name)
        assertEquals(79.9, item.price!!, 0.001)

        screen.onBarcodeScanned("7890000000001")
        settle()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("ErrorScan"))
    }

    private fun settle() = repeat(60) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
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
