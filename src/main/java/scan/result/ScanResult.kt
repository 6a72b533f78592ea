/*
 * Models scanner screen states as a sealed hierarchy that extends UiError: idle, a scanned product
 * or recipe barcode, ready, a failure message, and a request to go back.
 */
package scan.result

import app.base2.UiError
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeItem
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeRecipeItem

sealed class ScanResult: UiError() {

    object Idle : ScanResult()

    // Scan success result
    data class Scanned(val barCode: BarCodeItem) : ScanResult()
    data class RecipeScanned(val barCodeRecipe: BarCodeRecipeItem) : ScanResult()
    object Ready : ScanResult()

    // Errors
    data class Failure(val message: String): ScanResult()

    data class BackToMain(val close: Boolean) : ScanResult()
}
