package com.ellaria.mercadocarne.client.features.pricerequest.landing.view

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.deeplink.DeepLinkActivity
import com.ellaria.mercadocarne.client.features.main.ui.MainActivity
import com.ellaria.mercadocarne.client.features.pricerequest.PriceRequestFragment
import com.ellaria.mercadocarne.client.features.scanner.ui.ScannerActivity
import com.ellaria.mercadocarne.client.features.stores.list.StoresSearchFragment
import commerce.Shop
import commerce.findShown
import deeplink.DeepLinkFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start
import start.StandInTest

/**
 * In a store: the landing finds the store the device stands in (the test hands the position), and
 * its price check scans a product there (the test hands the scanner the code) and shows its price.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
class StoresLandingFragmentTest : StandInTest() {

    @Test
    fun inAStoreTheScannedProductShowsItsPriceThere() {
        val app = RuntimeEnvironment.getApplication()
        // The gateway tokens the splash loads before the main screen.
        Shop.gatewayTokens()
        Shop.standAt(-23.5614, -46.6559)

        // The menu's "scan products" card opens this route.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        DeepLinkFactory.fromPath { "stores/landing" }.withContext { main }
        Shop.settle(3_000)
        val landing = main.supportFragmentManager.findShown(StoresLandingFragment::class.java)!!.requireView()
        // Top down: what the buyer can do here, the store, then the buttons.
        assertEquals(listOf("Consulte preços e receitas com o leitor de código.", "Peso conferido na loja", "Mercado Carne Paulista", "Avenida Paulista, 1000", "Consultar preço", "Escolher outra loja"), Shop.textsTopDown(landing))

        Start.click(main, "Consultar preço")
        Shop.settle(500)
        // The scanner opens through the app's result relay; the test hands it the code it reads.
        val relay = Robolectric.buildActivity(DeepLinkActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val scan = shadowOf(relay).nextStartedActivity
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, scan).setup().get()
        scanner.onBarcodeScanned("7891230001010")
        Shop.settle()
        shadowOf(relay).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        Shop.settle()

        val price = main.supportFragmentManager.findShown(PriceRequestFragment::class.java)!!.requireView()
        val texts = Shop.texts(price)
        assertTrue(texts.toString(), texts.containsAll(listOf("Picanha bovina", "Mercado Carne Paulista")))
        assertEquals("Avenida Paulista, 1000 - Bela Vista - São Paulo/SP", price.findViewById<TextView>(R.id.tv_store_address).text.toString())
        // Top down, the item's price, the price per kg and the date each under its label, and the button last.
        val read = Shop.textsTopDown(price)
        for ((label, value) in listOf("Preço do item" to R.id.tv_product_price, "Preço por kg" to R.id.tv_price, "Validade" to R.id.tv_expiration_date)) {
            assertTrue(read.toString(), label to price.findViewById<TextView>(value).text.toString() in read.zipWithNext())
        }
        assertEquals("Escanear outro produto", read.last())
    }

    @Test
    fun nearAStoreOrFarFromAllTheLandingShowsThatStore() {
        Shop.gatewayTokens()
        // 300 m from the Paulista store: not in it, next to it.
        val near = landingAt(-23.5587, -46.6559)
        assertEquals(listOf("Você está perto da loja", "Pesagem aproximada", "Mercado Carne Paulista", "Avenida Paulista, 1000", "Consultar preço", "Escolher outra loja"), near)
        // In Manaus, far from every store: the closest one.
        val far = landingAt(-3.1190, -60.0217)
        assertTrue(far.toString(), far.containsAll(listOf("Você está longe da loja", "Mercado Carne Paulista")))
    }

    @Test
    fun backFromTheStoreListReturnsToTheLanding() {
        Shop.gatewayTokens()
        val main = menuLandingAt(-23.5587, -46.6559)
        Start.click(main, "Escolher outra loja")
        Shop.settle()
        assertTrue(main.supportFragmentManager.findShown(StoresSearchFragment::class.java) != null)
        main.onBackPressedDispatcher.onBackPressed()
        Shop.settle()
        assertTrue(main.supportFragmentManager.findShown(StoresLandingFragment::class.java) != null)
    }

    // From the launcher at that position: the Menu tab, then its "scan products" card; what the landing shows, top down.
    private fun landingAt(latitude: Double, longitude: Double): List<String> {
        val main = menuLandingAt(latitude, longitude)
        return Shop.textsTopDown(main.supportFragmentManager.findShown(StoresLandingFragment::class.java)!!.requireView())
    }

    // The main screen once its landing shows the store its card names.
    private fun menuLandingAt(latitude: Double, longitude: Double): FragmentActivity {
        Shop.standAt(latitude, longitude)
        val main = Start.launch() as FragmentActivity
        Start.click(main, "Menu")
        Start.follow(RuntimeEnvironment.getApplication(), main)
        Shop.openMenuCard(main, "Consultar preços na loja")
        // The card comes once the stores are read, which a busy machine may take a while to do.
        val landing = main.supportFragmentManager.findShown(StoresLandingFragment::class.java)!!.requireView()
        repeat(30) { if (Shop.texts(landing).none { it.startsWith("Você está") }) Shop.settle(500) }
        return main
    }
}
