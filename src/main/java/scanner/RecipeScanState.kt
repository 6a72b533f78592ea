package scanner

import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeRecipeItem
import state.UiError

/**
 * Every state, including Loading and Idle, is a UiError subtype.
 */
sealed class RecipeScanState : UiError() {
    data class BarCodeRecipe(val barCodeRecipe: BarCodeRecipeItem): RecipeScanState()
    object Loading: RecipeScanState()
    data class Failure(val message: String?): RecipeScanState()
    object Idle: RecipeScanState()
}
