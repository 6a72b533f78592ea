/*
 * Closed hierarchy of checkout events, so every event is also a UiError.
 */
package app.checkout3

import app.ui.state.UiError

sealed class CheckoutEvent: UiError()
