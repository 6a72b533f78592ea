/*
 * Turns tooltip actions into tooltip state: a get action reads whether the cart item quantity
 * tooltip was viewed and posts that flag, while a set action stores it as viewed without posting
 * any state.
 */
package cart2

import app.ui.state.BaseViewModel
import app.cart.TooltipState
import app.ui.state.then as execute
import app.preference.usecases.GetCartItemQuantityTooltipViewUseCase
import app.preference.usecases.SetCartItemQuantityTooltipViewUseCase

class CartUpdateItemViewModel(
    private val getCartItemQuantityTooltipViewUsecase: GetCartItemQuantityTooltipViewUseCase,
    private val setCartItemQuantityTooltipViewUsecase: SetCartItemQuantityTooltipViewUseCase
) : BaseViewModel<TooltipState, TooltipAction>() {
    override suspend fun handleAction(action: TooltipAction) {
        // Each TooltipAction subtype is routed to its own handler.
        when (action) {
            is TooltipAction.GetTooltipViewed -> onGetTooltipViewed(action)
            is TooltipAction.SetTooltipViewed -> onSetTooltipViewed(action)
        }
    }

    private suspend fun onGetTooltipViewed(action: TooltipAction.GetTooltipViewed) {
        execute(action) { getCartItemQuantityTooltipViewUsecase.execute() }
            .onSuccess {
                // it is the viewed flag returned by the use case.
                postState { TooltipState.TooltipViewed(it) }
            }
            // On failure the tooltip is treated as not yet viewed
            .onError {
                postState { TooltipState.TooltipViewed(false) }
            }
    }

    private suspend fun onSetTooltipViewed(action: TooltipAction.SetTooltipViewed) {
        // Always writes true; both callbacks are empty, so neither outcome posts new state.
        execute(action) { setCartItemQuantityTooltipViewUsecase.execute(true) }
            .onSuccess {
            }
            .onError {
            }
    }
}
