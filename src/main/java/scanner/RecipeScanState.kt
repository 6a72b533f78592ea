/*
 * Models the outcomes of a recipe lookup for a scanned product: the loaded recipe, a product
 * without a recipe, loading, failure with an optional message, or idle.
 */
package scanner

import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeRecipeItem
import app.ui.state.UiError

sealed class RecipeScanState : UiError() {
    data class Success(val barCodeRecipe: BarCodeRecipeItem): RecipeScanState()
    object ProductWithoutRecipe: RecipeScanState()
    object Loading: RecipeScanState()
    data class Failure(val message: String?): RecipeScanState()
    object Idle: RecipeScanState()
}
