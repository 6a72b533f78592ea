/*
 * Sealed base of the list screen states, itself a UiError, with Idle.
 */
package app.category.list

import app.ui.state.UiError

sealed class UiState : UiError() {
    object Idle : UiState()
}
