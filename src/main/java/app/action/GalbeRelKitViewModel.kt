/*
 * Drives a kit purchase screen: handleAction routes each PurchaseAction to one handler, which runs
 * use cases through then(action) and emits a ViewState for either the result or the error. Idle
 * and Load first clear the screen with an empty state, then load a zip code or kit details. Buy
 * puts one unit of a SKU into a cart and reports the cart's product total.
 */
package app.action

import app.order.api.CurrentOrderService
import app.order.api.OrderItemService
import app.preference.usecases.GetOrderFormUseCase
import app.preference.usecases.SetOrderFormUseCase
import app.ui.state.BaseViewModel
import app.ui.state.then
import usecase.GetKitDetailsUseCase
import zipcode.GetZipCodeUseCase
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import ui.state.ErrorState
import ui.state.ErrorWithView
import ui.state.KitLoaded
import ui.state.SuccessWithView
import ui.state.ViewState

class GalbeRelKitViewModel(
    private val getZipCodeUseCase: GetZipCodeUseCase,
    private val getKitDetailsUseCase: GetKitDetailsUseCase,
    private val getOrderFormUseCase: GetOrderFormUseCase,
    private val createCartUseCase: CurrentOrderService,
    private val setOrderFormUseCase: SetOrderFormUseCase,
    private val addToCartUseCase: OrderItemService
) : BaseViewModel<ViewState, PurchaseAction>() {

    override suspend fun handleAction(action: PurchaseAction) {
        when (action) {
            is PurchaseAction.Idle -> onLoadZipCode(action)
            is PurchaseAction.Load -> onLoading(action)
            is PurchaseAction.Buy -> onBuyProduct(action)
        }
    }

    private suspend fun onLoadZipCode(action: PurchaseAction.Idle) {
        emitState { ViewState.Empty }
        then(action) {
            getZipCodeUseCase()
        }.collect { code ->
            emitState { ViewState.ZipCode2(code) }
        }.onError {
            // A failed lookup still emits a zip-code state, with an empty code, rather than an
            // error state.
            emitState { ViewState.ZipCode2("") }
        }
    }

    private suspend fun onLoading(action: PurchaseAction.Load) {
        emitState { ViewState.Empty }
        then(action) {
            getKitDetailsUseCase(action.id, action.zipCode)
        }.collect { product ->
            emitState { KitLoaded(product) }
        }.onError { error ->
            emitState { ErrorState(error.message) }
        }
    }

    /**
     * Unlike the two loaders, this emits no empty state first, so the current screen stays in
     * place while buying.
     */
    private suspend fun onBuyProduct(action: PurchaseAction.Buy) {
        then(action) {
            getOrderFormUseCase()
        }.collect { orderId ->
            // If previous orderFormId not found, a new one must be created.
            val formId = orderId.ifEmpty {
                // getOrThrow turns a failed cart creation into an exception instead of continuing
                // without an id.
                createCartUseCase().getOrThrow().id
            }
            // The id is saved before the item is added, so it matches the cart the item goes into
            // even if the add fails.
            setOrderFormUseCase(formId)
            // Each Buy adds exactly one unit of action.sku, under the policy the action carries.
            val order = addToCartUseCase(
                cartId = formId,
                policy = action.policy,
                orderItem = OrderItem(
                    id = action.sku,
                    quantity = 1
                )
            ).getOrThrow()
            // action.view is carried into both the success and the error state.
            emitState { SuccessWithView(action.view, order.totalProducts) }
        }.onError { error ->
            emitState { ErrorWithView(action.view, error.message) }
        }
    }

}
