/*
 * Sealed root of these states, itself a UiError, declaring Idle and a zip-code result.
 */
package app.state5

import app.ui.state.UiError

sealed class UiState: UiError() {
    object Idle : UiState()
    data class ZipCodeResult(val data: String) : UiState() {
        override fun toString(): String = "ZipCode(data=$data)"
    }


}
