package com.ellaria.mercadocarne.client.features.scanner.ui

import commerce.Shop
import start.StandInTest
import android.content.Intent
import androidx.lifecycle.LiveData
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeInfoType
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import app.base2.UiError
import scan.result.ScanResult
import scanner.ScanEvent
import scanner.ScannerViewModel
import start.Start
import java.util.Locale

/**
 * Price lookup in a store: the camera is a host, so the test hands the scanner the code the camera
 * would read (ScannerView.ScannerListener), and the stand-in answers for store 1.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ScannerActivityTest : StandInTest() {

    @Test
    fun aScannedCodeReturnsThePriceInTheStoreOrTheProductsRecipes() {
        val price = open(Intent().putExtra("type", "product").putExtra("idStore", "1"))
        price.onBarcodeScanned("7891230001010")
        Shop.settle(3_000)
        val result = shadowOf(price)
        assertEquals(111, result.resultCode)
        // The scanner closes, so the price reaches the screen that asked for it.
        assertTrue(price.isFinishing)
        val item = result.resultIntent.getParcelableExtra<BarCodeItem>("barCodeItem")!!
        assertEquals("Picanha bovina", item.product.name)
        assertEquals(79.9, item.price!!, 0.001)

        val recipes = open(Intent().putExtra("type", "recipe"))
        recipes.onBarcodeScanned("7891230001010")
        Shop.settle(3_000)
        // The product, and its recipe in the carousel's rows.
        assertTrue(Start.texts(recipes).containsAll(listOf("Picanha bovina", "Picanha na brasa")))
    }

    // Under a Turkish default locale "recipe" uppercases to "RECİPE"; the scanner still opens as the recipe scanner.
    @Test
    fun theRecipeScannerOpensUnderATurkishLocale() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("tr", "TR"))
        try {
            val recipes = open(Intent().putExtra("type", "recipe"))
            recipes.onBarcodeScanned("7891230001010")
            Shop.settle(3_000)
            assertTrue(Start.texts(recipes).contains("Picanha na brasa"))
        } finally {
            Locale.setDefault(locale)
        }
    }

    // A failed lookup restarts the camera on the screen (a host here), so these run on its view model.
    @Test
    fun anUnknownCodeFailsAndAProductWithoutRecipesLeavesTheScannerReady() {
        val viewModel: ScannerViewModel = get(ScannerViewModel::class.java)
        val states = mutableListOf<UiError>()
        // Network errors also reach the screen as a state of the shared type (BottomSheetError).
        @Suppress("UNCHECKED_CAST")
        (viewModel.state as LiveData<UiError>).observeForever { states.add(it) }

        viewModel.dispatch(ScanEvent.BarCodeScan("1", "7890000000001", BarCodeInfoType.PRODUCT))
        Shop.settle(3_000)
        // The stand-in answers 404 (CHK007); the screen shows the message in its error sheet.
        assertEquals(ScanResult.Failure("Product not found: 7890000000001"), states.last())

        viewModel.dispatch(ScanEvent.BarCodeRecipeResult("7891230001027", BarCodeInfoType.RECIPE))
        Shop.settle(3_000)
        assertEquals(ScanResult.Ready, states.last())
    }

    private fun open(extras: Intent): ScannerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScannerActivity::class.java).putExtras(extras)
        return Robolectric.buildActivity(ScannerActivity::class.java, intent).setup().get()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun anUnknownCodeShowsTheErrorSheetsWords() {
        val scanner = open(Intent().putExtra("type", "product").putExtra("idStore", "1"))
        // The price scanner shows its title and the camera's words, and no button of the error sheet.
        assertEquals(listOf("Ler produto", "Aponte a câmera para o código do produto"), Start.texts(scanner))
        scanner.onBarcodeScanned("7890000000001")
        // The error restarts the camera, which this host lacks (CameraX throws); the sheet is shown next.
        repeat(60) {
            try { Shop.settle(50) } catch (e: IllegalArgumentException) { if (e.message?.startsWith("No available camera") != true) throw e }
        }
        assertTrue(Start.texts(scanner).containsAll(listOf("Código de barras inválido",
            "Para usar esta função, leia o código de um produto válido.", "Ler outro produto", "Voltar")))
        Start.click(scanner, "Voltar")
        Shop.settle()
        assertTrue(scanner.isFinishing)
    }


}
