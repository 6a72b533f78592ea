/*
 * Two data-less tooltip events: read or record the viewed flag.
 */
package cart2

import app.ui.state.UiEvent

sealed class TooltipAction : UiEvent {
    object GetTooltipViewed : TooltipAction()
    object SetTooltipViewed : TooltipAction()
}
