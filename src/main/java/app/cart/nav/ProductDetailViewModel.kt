/*
 * Turns each CartRoute action into a RecipeState update through the state machinery of
 * BaseViewModel. handleAction dispatches five kinds of action to private loaders and ignores every
 * other route. Four of the loaders run their use case inside then(action, ...) and branch with
 * ifSuccess and onError. product instead calls the product domain directly and branches on the
 * result it returns. Adding to the cart chains the services in order: read or create the order
 * form id, save it, add the item, then report the order's product total.
 */
package app.cart.nav

import app.ui.state.BaseViewModel
import app.mapper.toProductListItem
import app.mapper.toRecipeItem
import app.order.api.CurrentOrderService
import app.order.api.OrderItemService
import app.preference.usecases.GetOrderFormUseCase
import app.preference.usecases.SetOrderFormUseCase
import app.cashback.GetLocalCashbacksUseCase
import app.recipe2.RecipeRepository
import app.recipes.state.CashbacksLoaded
import app.recipes.state.Empty
import app.recipes.state.Error
import app.recipes.state.Failure
import app.recipes.state.Idle
import app.recipes.state.Loading
import app.recipes.state.ProductAdded
import app.recipes.state.ProductLoaded
import app.recipes.state.RecipeState
import app.recipes.state.Success
import app.recipes.state.ZipCodeLoaded
import result.onError as onFailure
import result.onSuccess
import app.ui.state.then
import zipcode.GetZipCodeUseCase
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.service.network.exceptions.UnauthorizedException
import product2.ProductDomainApi

class ProductDetailViewModel(
    private val bridaNixGetRecipesUseCase: RecipeRepository,
    private val productDomain: ProductDomainApi,
    private val addToCartUseCase: OrderItemService,
    private val getZipCodeUseCase: GetZipCodeUseCase,
    private val getOrderFormUseCase: GetOrderFormUseCase,
    private val createCartUseCase: CurrentOrderService,
    private val setOrderFormUseCase: SetOrderFormUseCase,
    private val getLocalCashbacksUseCase: GetLocalCashbacksUseCase,
) : BaseViewModel<RecipeState, CartRoute>() {


    /**
     * Only RecipesDetail, CartCleared, ProductDetail, AddToCart and CartHome reach a loader; any
     * other route falls into the empty else and leaves the state as it is.
     */
    override suspend fun handleAction(action: CartRoute) {
        when (action) {
            is CartRoute.RecipesDetail -> recipes(action)

            is CartRoute.CartCleared -> zipCode(action)

            is CartRoute.ProductDetail -> product(action)

            is CartRoute.AddToCart -> addProduct(action)

            is CartRoute.CartHome -> onLoadCashback(action)

            else -> {}
        }
    }

    private suspend fun addProduct(action: CartRoute.AddToCart) {
        then(action, block = { getOrderFormUseCase() })
            .ifSuccess { orderFormId ->
                var orderId = orderFormId

                // No order form yet: create a cart and use its id
                if (orderId.isEmpty()) {
                    // getOrThrow makes a failed cart creation raise an exception instead of
                    // continuing with an empty id.
                    orderId = createCartUseCase().getOrThrow().id
                }
                // The id is passed on whether it was just read or newly created, and this happens
                // before the item is added.
                setOrderFormUseCase(orderId)
                val item = OrderItem(action.id, action.quantity)
                // The quantity and policy come straight from the action. ProductAdded carries the
                // returned order's totalProducts, not the single item's quantity.
                val order = addToCartUseCase.addItem(orderId, action.policy, item).getOrThrow()
                updateState { ProductAdded(action.id, order.totalProducts) }
            }
            .onError {
                // An UnauthorizedException leaves the state untouched; every other error emits
                // Error with the item id and the action itself.
                when (it) {
                    is UnauthorizedException -> {}
                    else -> updateState { Error(action.id, action) }
                }
            }
    }

    private suspend fun onLoadCashback(action: CartRoute.CartHome) {
        then(action, block = { getLocalCashbacksUseCase() })
            .ifSuccess { cashbacks ->
                when {
                    // An empty cashback list is shown as Loading, the same state that any
                    // non-unauthorized failure below produces.
                    cashbacks.isEmpty() -> updateState { Loading }
                    else -> updateState { CashbacksLoaded(cashbacks) }
                }
            }
            .onError {
                when (it) {
                    is UnauthorizedException -> {}
                    else -> updateState { Loading }
                }
            }
    }

    private suspend fun product(action: CartRoute.ProductDetail) {
        productDomain
            .product(action.id, action.zipCode)
            .onSuccess { product -> updateState { ProductLoaded(product.toProductListItem()) } }
            .onFailure { updateState { Error(it.message ?: "", action) } }
    }

    private suspend fun recipes(action: CartRoute.RecipesDetail) {
        then(action, block = { bridaNixGetRecipesUseCase.fetchRecipes(action.id) })
            .ifSuccess {
                when {
                    // No recipes maps to Idle, while a non-empty list is mapped item by item into
                    // Success.
                    it.isEmpty() -> updateState { Idle }
                    else -> updateState {
                        Success(it.map { recipe -> recipe.toRecipeItem() })
                    }
                }
            }
            .onError { updateState { Failure(it.message ?: "", action) } }
    }

    private suspend fun zipCode(action: CartRoute.CartCleared) {
        then(action, block = { getZipCodeUseCase() })
            .ifSuccess {
                when {
                    // An empty zip code and any error both end in Empty, so both cases produce the
                    // same state; only a non-empty value gives ZipCodeLoaded.
                    it.isEmpty() -> updateState { Empty }
                    else -> updateState { ZipCodeLoaded(it) }
                }
            }
            .onError { updateState { Empty } }
    }
}
