/*
 * Turns each ProductIntent into LiveData of view states. handle picks one private builder per
 * intent. Each builder wraps a domain or remote call with emitResponse, which maps the loading,
 * success and error callbacks to states. Errors go through handleError together with the intent
 * that caused them. The builders share no mutable fields, and each call builds its own flow.
 */
package app.products.action2

import androidx.lifecycle.asLiveData
import app.account2.AccountDomain
import app.base2.BaseViewModel2
import app.checkout2.CheckoutRemoteSource
import app.core.ext.emitResponse
import app.mapper.toProductItem
import app.mapper.toPurchaseOrder
import app.order.OrderService
import app.state4.ViewState
import app.state4.ZipCodeRequiredState
import app.state4.ZipSkuSuccess
import user.UserDataSource
import product2.ProductDomainApi
import kotlinx.coroutines.flow.flow

class HistoryViewModel(
    private val accountDomain: AccountDomain,
    private val productDomain: ProductDomainApi,
    private val orderDomain: OrderService,
    private val userDomain: UserDataSource,
    private val checkoutContract: CheckoutRemoteSource,
) : BaseViewModel2<ViewState, ProductIntent>() {

    /**
     * Each branch returns a flow, and asLiveData turns that result into the LiveData the base
     * class expects.
     */
    override suspend fun handle(action: ProductIntent) = when (action) {
        is ProductIntent.SkuSearch -> zipCode(action)
        is ProductIntent.Idle -> currentUser()
        is ProductIntent.FetchOrders -> orders(action)
        is ProductIntent.FetchProducts -> products(action)
        is ProductIntent.ProductSearch -> productDetail(action)
        is ProductIntent.RepeatOrder -> repeatOrder(action)
        is ProductIntent.BuyProduct -> buyProduct(action)
    }.asLiveData()

    /**
     * Sets the item's sku to quantity 1 under the item's policy, and emits Dismissed when that
     * succeeds.
     */
    private suspend fun buyProduct(action: ProductIntent.BuyProduct) =
        orderDomain.updateQuantity(action.item.sku, action.item.policy, quantity = 1).emitResponse(
            onLoading = { emit(ViewState.Loading) },
            onSuccess = {
                emit(ViewState.Dismissed)
            },
            onError = { error ->
                handleError(error, action) {
                    // handleError also gets the intent that failed, and the Failure state wraps
                    // whatever value handleError passes to this block.
                    emit(ViewState.Failure(it))
                }
            },
        )

    /**
     * Has no error branch. A null user gives Empty, not Failure.
     */
    private suspend fun currentUser() = flow {
        emit(ViewState.Loading)
        val user = accountDomain.getUser()
        if (user == null) {
            emit(ViewState.Empty)
        } else {
            emit(ViewState.UserLoaded(user))
        }
    }

    private suspend fun orders(action: ProductIntent.FetchOrders) =
        orderDomain.getPurchasesByCustomer(action.page).emitResponse(
            onLoading = { emit(ViewState.Loading) },
            onSuccess = { orders ->
                if (orders.isEmpty() && action.page == 0) {
                    // Empty is used only for page 0. For example, an empty page 3 still emits
                    // OrdersLoaded(emptyList()), so "no orders at all" and "no more pages" stay
                    // different states.
                    emit(ViewState.Empty)
                } else {
                    emit(ViewState.OrdersLoaded(orders.map { it.toPurchaseOrder() }))
                }
            },
            onError = { error ->
                handleError(error, action) {
                    emit(ViewState.Failure(it))
                }
            },
        )

    /**
     * Has no onError, so an error here is never turned into a Failure state by this method.
     */
    private suspend fun productDetail(action: ProductIntent.ProductSearch) =
        productDomain.product(action.zipCode, action.sku).emitResponse(
            onLoading = { emit(ViewState.Loading) },
            onSuccess = {
                emit(ViewState.ProductLoaded(it.toProductItem()))
            },
        )

    private suspend fun products(action: ProductIntent.FetchProducts) =
        orderDomain.getProductsByCategory(action.page).emitResponse(
            onLoading = { emit(ViewState.Loading) },
            onSuccess = { products ->
                if (products.isEmpty() && action.page == 0) {
                    // Same first-page rule as orders: only an empty page 0 gives Empty.
                    emit(ViewState.Empty)
                } else {
                    emit(ViewState.ProductsLoaded(products.map { product ->
                        product.toProductItem()
                    }))
                }
            },
            onError = { error ->
                handleError(error, action) {
                    emit(ViewState.Failure(it))
                }
            },
        )

    /**
     * The order returned on success is not read. Success just emits Idle.
     */
    private suspend fun repeatOrder(action: ProductIntent.RepeatOrder) =
        checkoutContract.getOrderToRepeat(action.orderId).emitResponse(
            onLoading = { emit(ViewState.Loading) },
            onSuccess = {
                emit(ViewState.Idle)
            },
            onError = { error ->
                handleError(error, action) {
                    emit(ViewState.Failure(it))
                }
            },
        )

    private suspend fun zipCode(action: ProductIntent.SkuSearch) =
        userDomain.getZipCode().emitResponse(
            onLoading = { emit(ViewState.Loading) },
            onSuccess = { zipCode ->
                if (zipCode.isEmpty()) {
                    // An empty stored zip code emits a state that carries the original SkuSearch
                    // intent, so the sku is not lost.
                    emit(ZipCodeRequiredState(action))
                } else {
                    // Pairs the stored zip code with the requested sku, which are the two inputs
                    // productDetail takes through ProductSearch.
                    emit(ZipSkuSuccess(zipCode, action.sku))
                }
            },
            onError = { error ->
                handleError(error, action) {
                    emit(ViewState.Failure(it))
                }
            },
        )
}
