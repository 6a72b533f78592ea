/*
 * Defines one scanner event, which carries the EAN string to scan.
 */
package scanner

import app.ui.state.UiEvent

sealed class ScannerAction : UiEvent {
    data class ScanEan(val ean: String) : ScannerAction()
}
