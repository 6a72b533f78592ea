/*
 * A view model that turns product actions into UI states. handleAction routes each action to one
 * private handler. Each handler wraps a use-case call in then(action), posts a success state from
 * collect and an error state from handle. The zip-code and product loaders first post EmptyState.
 * Buying reuses the stored order id or creates a cart, saves that id, then adds the SKU.
 */
package app.product

import app.ui.state.BaseViewModel
import app.order.api.CurrentOrderService
import app.order.api.OrderItemService
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import app.preference.usecases.GetOrderFormUseCase
import app.preference.usecases.SetOrderFormUseCase
import app.ui.state.then
import app.ui.state2.ActionErrorState
import app.ui.state2.ActionSuccessState
import app.ui.state2.ErrorState
import app.ui.state2.ProductsLoaded
import app.ui.state2.UiState
import zipcode.GetZipCodeUseCase
import products.GetFilteredProductsUseCase as GetProductsByLinkIdUseCase

class GalbeRelCategoryViewModel(
    private val getZipCodeUseCase: GetZipCodeUseCase,
    private val getProductsByLinkIdUseCase: GetProductsByLinkIdUseCase,
    private val getOrderFormUseCase: GetOrderFormUseCase,
    private val createCartUseCase: CurrentOrderService,
    private val setOrderFormUseCase: SetOrderFormUseCase,
    private val addToCartUseCase: OrderItemService
) : BaseViewModel<UiState, ProductAction>() {

    private suspend fun onLoadProducts(action: ProductAction.Products) {
        // EmptyState is posted before the fetch, so products from the previous request are cleared
        // while the new page loads.
        postState { UiState.EmptyState }
        then(action) {
            getProductsByLinkIdUseCase.execute(
                action.zipCode,
                action.link,
                action.type,
                action.sortBy,
                action.page
            )
        }.collect {
            postState { ProductsLoaded(it) }
        }.handle {
            postState { ErrorState(it.message) }
        }
    }

    private suspend fun onLoadZipCode(action: ProductAction.Idle) {
        postState { UiState.EmptyState }
        then(action) {
            getZipCodeUseCase.execute()
        }.collect {
            postState { UiState.ZipCodeState(it) }
        }.handle {
            // A failed lookup still posts a ZipCodeState, with an empty string, so the screen
            // never receives an error state for the zip code.
            postState { UiState.ZipCodeState("") }
        }
    }

    private suspend fun onBuyProduct(action: ProductAction.Buy) {
        then(action) {
            getOrderFormUseCase.execute()
        }.collect { orderId ->
            // Without a stored order form a new cart is created first
            val actionOrderId = if (orderId.isEmpty()) {
                // If cart creation fails, getOrThrow throws here, so no item is added without an
                // order id.
                createCartUseCase.execute().getOrThrow().id
            } else orderId
            // The id is saved before the item is added, so a later Buy finds this order instead of
            // creating another cart.
            setOrderFormUseCase.execute(actionOrderId)
            val cart = addToCartUseCase.addItem(actionOrderId, action.policy, OrderItem(action.sku, 1)).getOrThrow()
            // A null cart posts no state at all, neither success nor error.
            cart?.apply {
                postState { ActionSuccessState(action.view, totalProducts) }
            }
        }.handle {
            postState { ActionErrorState(action.view, it.message) }
        }
    }

    override suspend fun handleAction(action: ProductAction) {
        when (action) {
            is ProductAction.Idle -> {
                onLoadZipCode(action)
            }
            is ProductAction.Products -> {
                onLoadProducts(action)
            }
            is ProductAction.Buy -> onBuyProduct(action)
        }
    }
}
