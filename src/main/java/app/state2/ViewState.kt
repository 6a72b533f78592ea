/*
 * Sealed root of the error, idle and loading view states, built on UiError.
 */
package app.state2

import app.ui.state.UiError

sealed class ViewState : UiError()
