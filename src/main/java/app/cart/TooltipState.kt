/*
 * UI state telling whether the cart tooltip has already been viewed.
 */
package app.cart

import app.ui.state.UiError

sealed class TooltipState : UiError() {
    data class TooltipViewed(val viewed: Boolean) : TooltipState()
}
