/*
 * Turns search and buy actions into screen outcomes for a product result list. onAction routes
 * actions to onSearch or onBuy, which chain their work through then, onEach and handle and report
 * results with setState. Buying reuses the stored order form id, or creates a cart when none is
 * stored, before adding one unit.
 */
package app.product.results

import app.mapper.toCartItem
import app.mapper.toProductListItem
import app.order.api.CurrentOrderService
import app.order.api.OrderItemService
import app.preference.usecases.GetOrderFormUseCase
import app.preference.usecases.SetOrderFormUseCase
import app.product.results.Outcome.Loading
import app.ui.state.BaseViewModel
import app.ui.state.then
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.models.responses.Product

class ResultViewModel(
    private val getProductsByQueryUseCase: GetProductsByQueryUseCase,
    private val getOrderFormUseCase: GetOrderFormUseCase,
    private val createCartUseCase: CurrentOrderService,
    private val setOrderFormUseCase: SetOrderFormUseCase,
    private val addToCartUseCase: OrderItemService
) : BaseViewModel<Outcome, ResultAction>() {

    private suspend fun onSearch(action: ResultAction.SearchAction) {

        // Only page 0 sets Loading, so fetching a later page leaves the current state in place.
        if (action.page == 0)
            setState { Loading }

        action
            .then {
                // An empty result yields Idle on page 0 but an empty ProductListState on later
                // pages.
                getProductsByQueryUseCase(
                    query = action.query,
                    zipCode = action.zipCode,
                    page = action.page
                )
            }.onEach { products ->
                if (action.page < 1 && products.isEmpty()) setState { Idle }
                else setState { ProductListState(products.map(Product::toProductListItem)) }
            }.handle { setState { MessageError(it.message) } }
    }

    private suspend fun onBuy(action: ResultAction.BuyAction) {

        action
            .then { getOrderFormUseCase() }
            .onEach { storedOrderFormId ->
                // Without a stored order form a new cart is created first
                val orderFormId = storedOrderFormId.ifEmpty {
                    // getOrThrow rethrows a failed cart creation, so nothing is stored or added.
                    createCartUseCase().getOrThrow().id
                }
                // The id is stored before addToCart runs, so a newly created cart id persists even
                // if adding fails.
                setOrderFormUseCase(orderFormId)
                val order = addToCartUseCase.addToCart(
                    orderFormId,
                    action.policy,
                    OrderItem(id = action.id, quantity = 1)
                ).getOrThrow()
                setState {
                    // cartProductItem is the last returned item with this id, or null when there
                    // is none.
                    AddedToCart(
                        id = action.id,
                        totalItems = order.totalProducts,
                        cartProductItem = order.items.findLast { it.id == action.id }?.toCartItem()
                    )
                }
            }.handle { setState { IdError(action.id, it.message) } }
    }

    /**
     * All other actions are ignored.
     */
    override suspend fun onAction(action: ResultAction) {
        when (action) {
            is ResultAction.SearchAction -> onSearch(action)
            is ResultAction.BuyAction -> onBuy(action)
            else -> { }
        }
    }
}
