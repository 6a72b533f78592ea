/*
 * Turns product-screen actions into UI states. handleAction sends each ProductAction to one
 * handler, which calls a service or use case through then, posts a success state from collect and
 * an error state from handle. The load handlers post UiState.Idle before the request. Both buy
 * handlers run the same steps: read the order form id, create a cart when that id is empty, pass
 * the id to setOrderFormUseCase, add items with quantity 1 each, then report the cart's product
 * total for the pressed view.
 */
package app.products.action

import app.ui.state.BaseViewModel
import app.order.api.CurrentOrderService
import app.order.api.OrderItemService
import app.order.api.OrderItemsService
import api.category.CategoryService
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.service.network.exceptions.UnauthorizedException
import app.mapper.toCategoryItem
import app.preference.usecases.GetOrderFormUseCase
import app.preference.usecases.SetOrderFormUseCase
import app.ui.state.then
import products.GetFilteredProductsUseCase
import app.state5.ActionButtonError
import app.state5.ActionButtonSuccess
import app.state5.CategoryResult
import app.state5.ErrorMessage
import app.state5.ErrorText
import app.state5.ProductsResult
import app.state5.UiState
import zipcode.GetZipCodeUseCase

/**
 * The class has no fields other than the injected services and use cases, so each buy action
 * starts again from the order form id returned by getOrderFormUseCase.
 */
class GalbeRelMainViewModel(
    private val getCategoryByIdUseCase: CategoryService,
    private val getZipCodeUseCase: GetZipCodeUseCase,
    private val getFilteredProductsUseCase: GetFilteredProductsUseCase,
    private val getOrderFormUseCase: GetOrderFormUseCase,
    private val createCartUseCase: CurrentOrderService,
    private val setOrderFormUseCase: SetOrderFormUseCase,
    private val addToCartUseCase: OrderItemService,
    private val addListToCartUseCase: OrderItemsService,
) : BaseViewModel<UiState, ProductAction>() {

    /**
     * Reset goes to the zip code lookup, not to any clearing step, and Products2 goes to the
     * filtered product query.
     */
    override suspend fun handleAction(action: ProductAction) {
        when (action) {
            is ProductAction.Load -> onLoadCategory(action)
            is ProductAction.Reset -> onLoadZipCode(action)
            is ProductAction.Products2 -> onLoadProducts(action)
            // cart
            is ProductAction.Buy -> onBuyProduct(action)
            is ProductAction.BuyTogether -> onBuyTogether(action)
        }
    }

    private suspend fun onBuyProduct(action: ProductAction.Buy) {
        then(action) {
            getOrderFormUseCase()
        }.collect {
            // An empty order form id means a new cart has to be created first
            val formId = if (it.isEmpty()) {
                createCartUseCase().getOrThrow().id
            } else {
                it
            }
            // This call comes before the add request, so it still runs when the add below fails
            // and a newly created cart's id has already been passed on.
            setOrderFormUseCase(formId)
            // Quantity is fixed at 1, and getOrThrow raises on a failed result, which ends this
            // block and reaches handle.
            val result = addToCartUseCase.addToCart(
                formId, action.policy, OrderItem(action.sku, 1)
            ).getOrThrow()
            postState { ActionButtonSuccess(action.view, result.totalProducts) }
        }.handle { throwable ->
            if (throwable !is UnauthorizedException) {
                postState { ActionButtonError(action.view, throwable.message) }
            }
        }
    }

    private suspend fun onBuyTogether(action: ProductAction.BuyTogether) {
        then(action) {
            getOrderFormUseCase()
        }.collect {
            // An empty order form id means a new cart has to be created first
            val formId = if (it.isEmpty()) {
                createCartUseCase().getOrThrow().id
            } else {
                it
            }
            setOrderFormUseCase(formId)
            // Each id in itens becomes its own item with quantity 1, so a repeated id is sent as
            // separate entries rather than a larger quantity.
            val items = action.itens.map { id ->
                OrderItem(id, 1)
            }
            val result = addListToCartUseCase.addListToCart(
                formId, action.policy, items,
            ).getOrThrow()
            postState { ActionButtonSuccess(action.view, result.totalProducts) }
        }.handle { throwable ->
            if (throwable !is UnauthorizedException) {
                postState { ActionButtonError(action.view, throwable.message) }
            }
        }
    }

    private suspend fun onLoadCategory(action: ProductAction.Load) {
        // Idle is posted before the fetch, so the screen leaves its previous category state while
        // the request runs.
        postState { UiState.Idle }
        then(action) {
            getCategoryByIdUseCase.fetchCategory(action.id)
        }.collect {
            postState { CategoryResult(it.toCategoryItem()) }
        }.handle { throwable ->
            postState { ErrorMessage(throwable.message) }
        }
    }

    private suspend fun onLoadProducts(action: ProductAction.Products2) {
        postState { UiState.Idle }
        then(action) {
            getFilteredProductsUseCase.onProducts2(
                action.zipCode, action.link, action.type, action.sortBy, action.page
            )
        }.collect {
            // The collected value is wrapped unchanged, with no merging with earlier pages in this
            // class.
            val result = ProductsResult(it)
            postState { result }
        }.handle { throwable ->
            postState { ErrorText(throwable.message) }
        }
    }

    private suspend fun onLoadZipCode(action: ProductAction.Reset) {
        postState { UiState.Idle }
        then(action) {
            getZipCodeUseCase()
        }.collect {
            postState { UiState.ZipCodeResult(it) }
        }.handle {
            // Any failure posts a ZipCodeResult with an empty string, so the screen gets the same
            // state type as on success and never an error state from this lookup.
            postState { UiState.ZipCodeResult("") }
        }
    }
}
