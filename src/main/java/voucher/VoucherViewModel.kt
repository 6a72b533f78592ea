/*
 * Turns voucher actions into states. For Add, it gets the cart id through the emit helper, which
 * emits LoadingState while the call runs. It then applies the code to that cart and emits either
 * CouponApplied with the mapped order or ErrorState.
 */
package voucher

import app.base2.BaseViewModel
import app.core.ext.emit
import app.mapper.toOrderModel
import app.order.OrderService
import app.voucher.CouponApplied
import app.voucher.ErrorState
import app.voucher.LoadingState
import app.voucher.VoucherState

class VoucherViewModel(
    private val orderDomain: OrderService
) : BaseViewModel<VoucherState, VoucherAction>() {

    override suspend fun loadState(action: VoucherAction) = when (action) {
        is VoucherAction.Add -> onAddVoucher(action)
    }

    /**
     * The cart id lookup is passed as the call, so the coupon is applied only after that lookup
     * succeeds.
     */
    private suspend fun onAddVoucher(action: VoucherAction.Add) = emit(
        call = orderDomain.getCartId(),
        action = action,
        onLoading = { emit(LoadingState) },
        onSuccess = { cartId ->
            val result = orderDomain.applyCoupon(cartId, action.code).getOrThrow()
            if (result.coupon == null) {
                // A response with no coupon counts as a rejected code. A failed apply call does
                // not reach this check, because getOrThrow throws first.
                emit(ErrorState)
            } else {
                emit(CouponApplied(result.toOrderModel()))
            }
        },
        onError = { _ ->
            emit(ErrorState)
        }
    )

}
