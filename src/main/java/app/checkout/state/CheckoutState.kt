/*
 * Sealed UiError root that the stateless checkout state objects here extend.
 */
package app.checkout.state

import app.ui.state.UiError

sealed class CheckoutState : UiError()
