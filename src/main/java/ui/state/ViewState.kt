/*
 * Sealed states extending UiError: Empty has no data, and ZipCode2 prints as ZipCode.
 */
package ui.state

import app.ui.state.UiError

sealed class ViewState : UiError() {
    object Empty : ViewState()

    data class ZipCode2(
        val data: String,
    ) : ViewState() {
        override fun toString(): String = "ZipCode(data=$data)"
    }
}
