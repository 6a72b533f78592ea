/*
 * Sealed UiState, a UiError subtype, with nested empty and zip-code states.
 */
package app.ui.state2

import app.ui.state.UiError

/**
 * Closed set of UI states
 */
sealed class UiState : UiError() {
    internal object EmptyState : UiState()

    internal data class ZipCodeState(val data: String) : UiState() {
        override fun toString() = "ZipCode(data=$data)"
    }
}
