/*
 * A view model that turns each cart action into a flow of CartState values. loadState sends each
 * action to one handler. Each handler passes a service or use-case call to the shared emit helper,
 * along with success and error blocks. Some handlers also pass a loading block that emits
 * Dismissed. Success blocks map the returned order with toOrderModel and choose Empty or Loaded by
 * whether it has items. Error blocks map failures to action-specific states carrying the error
 * message, or an empty string when there is none.
 */
package cart2

import app.base2.BaseViewModel
import app.cart.CartState.CartError
import app.cart.CartState
import app.cart.CartState.CashbackLoaded as CashbacksLoaded
import app.cart.CartState.Dismissed
import app.cart.CartState.Idle
import app.cart.CartState.Loading
import app.cart.CartState.Loaded as OrderLoaded
import app.cart.CartState.ProductRemoved
import app.cart.CartState.ProductUpdated
import app.cashback.GetLocalCashbacksUseCase
import app.core.ext.emit
import app.mapper.toOrderModel
import app.order.OrderService
import kotlinx.coroutines.flow.Flow

/**
 * CartViewModel
 *
 * Manages cart state and operations.
 */
class CartViewModel(
    private val orderDomain: OrderService,
    private val getLocalCashbacksUseCase: GetLocalCashbacksUseCase
) : BaseViewModel<CartState, CartAction>() {

    /**
     * This when expression has no else branch, so it compiles only while it covers every
     * CartAction subtype; a new action needs a handler here.
     */
    override suspend fun loadState(action: CartAction): Flow<CartState> = when (action) {
        is CartAction.LoadCart -> onLoad(action)
        is CartAction.ClearCart -> onClearCart(action)
        is CartAction.RemoveVoucher -> onRemoveVoucher(action)
        is CartAction.RemoveProduct -> onRemoveProduct(action)
        is CartAction.UpdateProduct -> onUpdateProduct(action)
        is CartAction.LoadCashbacks -> onLoadCashbacks(action)
    }

    /**
     * Clears the cart
     */
    private suspend fun onClearCart(action: CartAction.ClearCart) = emit(
        call = orderDomain.getCartId(),
        action = action,
        onSuccess = { cartId ->
            orderDomain.deleteCart(cartId).getOrThrow().let { order ->
                if (order.items.isEmpty()) {
                    // Deleting the cart returns an order, and the state depends on its items: no
                    // items gives Empty, while any items still present give Loaded.
                    emit(CartState.Empty(order.toOrderModel()))
                } else {
                    emit(OrderLoaded(order.toOrderModel()))
                }
            }
        },
        onError = { error ->
            emit(CartError(error.message ?: ""))
        }
    )

    /**
     * Loads the cart, creating an order first when there is no cart id yet
     */
    private suspend fun onLoad(action: CartAction.LoadCart) = emit(
        call = orderDomain.getCartId(),
        action = action,
        onLoading = { emit(Dismissed) },
        onSuccess = { id ->
            val orderId = if (id.isEmpty()) {
                // An empty cart id means no order exists yet, so one is created and its id is
                // used. A failed creation throws here instead of reaching getOrder.
                orderDomain.createOrder().getOrThrow().id
            } else {
                // A non-empty cart id is used as the order id directly, so createOrder runs only
                // when no cart id exists.
                id
            }

            orderDomain.getOrder(orderId).getOrThrow().let { order ->
                if (order.items.isEmpty()) {
                    // An order with zero items emits Empty; an order with, say, two items emits
                    // Loaded. Both carry the mapped model.
                    emit(CartState.Empty(order.toOrderModel()))
                } else {
                    emit(OrderLoaded(order.toOrderModel()))
                }
            }
        },
        onError = { error ->
            emit(CartError(error.message ?: ""))
        }
    )

    /**
     * Remove product from cart
     */
    private suspend fun onRemoveProduct(action: CartAction.RemoveProduct) = emit(
        call = orderDomain.setItemQuantity(
            productId = action.product.productId,
            quantity = action.product.quantity
        ),
        action = action,
        onLoading = { emit(Dismissed) },
        onSuccess = { order ->
            if (order.items.isEmpty()) {
                // The removal goes through setItemQuantity with the quantity held in the action's
                // product. If that leaves no items, Empty is emitted rather than a Loaded with an
                // empty list.
                emit(CartState.Empty(order.toOrderModel()))
            } else {
                emit(OrderLoaded(order.toOrderModel()))
            }
        },
        onError = { error ->
            emit(ProductRemoved(
                productItem = action.product,
                position = action.position,
                message = error.message ?: ""
            ))
        }
    )

    /**
     * Remove voucher from cart
     */
    private suspend fun onRemoveVoucher(action: CartAction.RemoveVoucher) = emit(
        call = orderDomain.getCartId(),
        action = action,
        onSuccess = { cartId ->
            orderDomain.removeCoupon(cartId).getOrThrow().let { order ->
                emit(OrderLoaded(order.toOrderModel()))
            }
        },
        onError = {
            emit(Idle)
        }
    )

    /**
     * Update product quantity in cart
     */
    private suspend fun onUpdateProduct(action: CartAction.UpdateProduct) = emit(
        call = orderDomain.addProduct(
            productId = action.product.productId,
            quantity = action.product.quantity
        ),
        action = action,
        onLoading = { emit(Dismissed) },
        onSuccess = { order ->
            if (order.items.isEmpty()) {
                emit(CartState.Empty(order.toOrderModel()))
            } else {
                // UpdateProduct calls addProduct instead of setItemQuantity but applies the same
                // Empty or Loaded split. Its error state carries only the position and message,
                // unlike the product-removal error.
                emit(OrderLoaded(order.toOrderModel()))
            }
        },
        onError = { error ->
            emit(ProductUpdated(
                position = action.position,
                message = error.message ?: ""
            ))
        }
    )

    /**
     * Fetch local cashbacks
     */
    private suspend fun onLoadCashbacks(action: CartAction.LoadCashbacks) = emit(
        call = getLocalCashbacksUseCase.invoke(),
        action = action,
        onSuccess = { cashbacks ->
            if (cashbacks.isEmpty()) {
                // An empty cashback list emits Loading, the same state the error branch emits.
                // CashbacksLoaded therefore only ever holds a non-empty list.
                emit(Loading)
            } else {
                emit(CashbacksLoaded(cashbacks))
            }
        },
        onError = {
            emit(Loading)
        }
    )
}
