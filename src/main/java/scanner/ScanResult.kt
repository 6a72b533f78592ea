/*
 * Scan events as UiActions: BarCodeScan carries a nullable store id, a code and a type, and
 * BarCodeRecipeResult carries an EAN and a type. Each toString prints a shorter name.
 */
package scanner

import app.base2.UiAction
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeInfoType

sealed class ScanEvent : UiAction {
    data class BarCodeScan(
        val idStore: String?,
        val code: String,
        val type: BarCodeInfoType,
    ) : ScanEvent() {
        override fun toString() = "BarCode(idStore=$idStore, code=$code, type=$type)"
    }

    data class BarCodeRecipeResult(
        val ean: String,
        val type: BarCodeInfoType,
    ) : ScanEvent() {
        override fun toString() = "BarCodeRecipe(ean=$ean, type=$type)"
    }
}
