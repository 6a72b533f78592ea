/*
 * Drives a product listing screen by sending each incoming Action to a handler, which runs one
 * call through thenCollect and turns its success or failure into a ProductsViewState for the view.
 * The category, zip code, filter and product handlers each emit ProductsViewState.Initial first,
 * then a loaded or failed state. The buy handler reuses a stored order form id or creates a cart.
 * It then stores that id, adds one unit of the SKU and reports the matching cart line with the
 * order's product total.
 */
package app.actions

import usecase.GetFilteredProductsUseCase
import app.preference.usecases.GetOrderFormUseCase
import usecase.GetProductSpecificationsUseCase
import zipcode.GetZipCodeUseCase
import app.preference.usecases.SetOrderFormUseCase
import app.mapper.toCartItem
import app.mapper.toCategoryItem
import app.mapper.toProductListItem
import app.mapper.toSpecificationItem
import app.order.api.CurrentOrderService
import app.order.api.OrderItemService
import app.products.BuyProductFailed
import app.products.BuyProductState
import app.products.CategoryFailed
import app.products.CategoryLoaded
import app.products.FiltersFailed
import app.products.FiltersLoaded
import app.products.ProductsFailed
import app.products.ProductsLoaded
import app.products.ProductsViewState
import app.ui.state.BaseViewModel
import app.ui.state.thenCollect
import api.category.CategoryService
import com.ellaria.mercadocarne.core.models.responses.OrderItem

class NewProductsViewModel(
    private val getCategoryByIdUseCase: CategoryService,
    private val getZipCodeUseCase: GetZipCodeUseCase,
    private val getFilteredProductsUseCase: GetFilteredProductsUseCase,
    private val getOrderFormUseCase: GetOrderFormUseCase,
    private val setOrderFormUseCase: SetOrderFormUseCase,
    private val createCartUseCase: CurrentOrderService,
    private val addToCartUseCase: OrderItemService,
    private val getProductSpecificationsUseCase: GetProductSpecificationsUseCase
) : BaseViewModel<ProductsViewState, Action>() {
    /**
     * Each Action subtype maps to exactly one handler, so adding a subtype needs a matching branch
     * here.
     */
    override suspend fun handleAction(action: Action) {
        when (action) {
            is Action.Load -> onLoadCategory(action)
            is Action.Initial -> onLoadZipCode(action)
            is Action.Products2 -> onLoadProducts(action)
            is Action.Filters -> onLoadFilters(action)
            is Action.Buy -> onBuyProduct(action)
        }
    }

    /**
     * The order form id is saved through setOrderFormUseCase whether it was read or newly created,
     * so a second Buy finds it and adds to the same cart.
     */
    private suspend fun onBuyProduct(action: Action.Buy) {
        thenCollect(action) { getOrderFormUseCase() }
            .then { result ->
                // Without a stored order form a new cart is created first
                val orderFormId = result
                    .ifEmpty { createCartUseCase.invoke().getOrThrow().id }
                    .also { setOrderFormUseCase(it) }
                // Every Buy sends quantity 1 for the SKU under action.policy, and getOrThrow turns
                // a failed result into an exception instead of continuing with a missing order.
                val order = addToCartUseCase
                    .addToCart(orderFormId, action.policy, OrderItem(action.sku, quantity = 1))
                    .getOrThrow()
                emitState {
                    // The line matching the SKU is shown with quantity forced to 1 even if the
                    // cart now holds, say, 3. If no line matches, item is null and BuyProductState
                    // still carries the total.
                    val item = order.items
                        .firstOrNull { it.id == action.sku }
                        ?.copy(quantity = 1)
                        ?.toCartItem()
                    BuyProductState(action.view, item, order.totalProducts)
                }
            }
            .onError {
                emitState { BuyProductFailed(action.view, it.message) }
            }
    }

    private suspend fun onLoadCategory(action: Action.Load) {
        // Emitting Initial before the fetch means observers see a reset between two successive
        // category results.
        emitState { ProductsViewState.Initial }
        thenCollect(action) { getCategoryByIdUseCase.fetchCategory(action.id) }
            .then { result -> emitState { CategoryLoaded(result.toCategoryItem()) } }
            .onError { emitState { CategoryFailed(it.message) } }
    }

    private suspend fun onLoadZipCode(action: Action.Initial) {
        emitState { ProductsViewState.Initial }
        // A failed lookup is not reported as an error. It emits ZipCode with an empty string
        // instead.
        thenCollect(action) { getZipCodeUseCase() }
            .then { result -> emitState { ProductsViewState.ZipCode(result) } }
            .onError { emitState { ProductsViewState.ZipCode("") } }
    }

    private suspend fun onLoadFilters(action: Action.Filters) {
        emitState { ProductsViewState.Initial }
        thenCollect(action) { getProductSpecificationsUseCase(zipCode = action.zipCode, link = action.link) }
            .then { result ->
                emitState {
                    FiltersLoaded(
                        filters = result.map { it.toSpecificationItem() }
                    )
                }
            }
            .onError { emitState { FiltersFailed(it.message) } }
    }

    private suspend fun onLoadProducts(action: Action.Products2) {
        emitState { ProductsViewState.Initial }
        // Sort order and page number are forwarded unchanged, and ProductsLoaded holds only this
        // call's page, so any merging with earlier pages is left to the state's consumer.
        thenCollect(action) {
            getFilteredProductsUseCase(
                zipCode = action.zipCode,
                link = action.link,
                orderBy = action.sortBy,
                page = action.page
            )
        }.then { result ->
            val state = ProductsLoaded(
                products = result.map { it.toProductListItem() },
            )
            emitState { state }
        }.onError { emitState { ProductsFailed(it.message) } }
    }
}
