package scanner

import app.ui.state.UiEvent

sealed class ScannerAction : UiEvent {
    /**
     * Carries only the ean, with no store id or scan type.
     */
    data class BarCodeRecipe(val ean: String) : ScannerAction()
}
