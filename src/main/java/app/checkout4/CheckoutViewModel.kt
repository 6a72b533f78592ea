/*
 * Runs a checkout screen. handleIntent sends each PaymentSelection action to a handler, and the
 * handlers call the order and checkout services and post CheckoutEvent states. The chosen address,
 * shipping option, payment method and a validation code are kept in LiveData fields. refreshState
 * re-posts whichever selections are set and then posts a readiness state. A Pending action goes
 * through onPreCheckout, which for most payment types needs a code stored earlier by a
 * SelectedPaymentValidation action. Only after that does onCheckout create the checkout and fetch
 * the resulting purchase order.
 */
package app.checkout4

import androidx.lifecycle.MutableLiveData
import app.ui.state.BaseViewModel
import app.ui.state.then
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import app.checkout2.CheckoutRemoteSource
import app.mapper.fromAddress
import app.mapper.toOrderModel
import app.mapper.toShippingBody
import app.mapper.toCheckoutModel
import app.mapper.toLogisticModel
import app.mapper.toPaymentBody
import app.mapper.toPurchaseOrder
import app.model.AddressItem
import app.model.PaymentMethodItem
import app.order.OrderService
import app.fetch.PurchaseFetcher
import app.cart.mapper.toAddressBody
import app.checkout.LogisticItem as LogisticItem2
import app.checkout.ShippingItem2
import app.checkout3.CheckoutAddress
import app.checkout3.CheckoutCancelled
import app.checkout3.CheckoutCartLoaded
import app.checkout3.CheckoutCompleted
import app.checkout3.CheckoutDismissed
import app.checkout3.CheckoutEmpty
import app.checkout3.CheckoutEvent
import app.checkout3.CheckoutIdle
import app.checkout3.CheckoutLoading
import app.checkout3.CheckoutCvvRequired as CheckoutPaymentError
import app.checkout3.CheckoutPayment as CheckoutPaymentMethod
import app.checkout3.CheckoutPending
import app.checkout3.CheckoutRetry
import app.checkout3.CheckoutLogisticOptions as CheckoutShippingOptions
import app.checkout3.CheckoutDelivery as CheckoutShippingSelected
import app.checkout3.CheckoutSkipped
import app.checkout3.Checkout as CheckoutSummary
import app.checkout3.CheckoutReset as CheckoutValidation
import app.checkout3.DeliveryAnalytics
import app.order.api.OrderStatusService

/**
 * The four constructor services are used only inside the handlers; the view model holds no other
 * state besides the fields below.
 */
class CheckoutViewModel(
    private val orderDomain: OrderService,
    private val checkoutDomain: CheckoutRemoteSource,
    private val addPaymentMethodToCartUseCase: OrderStatusService,
    private val getOrderById: PurchaseFetcher
) : BaseViewModel<CheckoutEvent, PaymentSelection>() {

    private val addressLiveData = MutableLiveData<AddressItem>()
    private val shippingLiveData = MutableLiveData<ShippingItem2>()
    private val paymentMethodLiveData = MutableLiveData<PaymentMethodItem>()
    /**
     * Holds the text from the last SelectedPaymentValidation action. It is reset to null on every
     * payment method change and at the start of each checkout attempt.
     */
    private val couponCodeLiveData = MutableLiveData<String>()

    /**
     * Rebuilt on each successful address sync and re-posted by refreshState whenever an address is
     * stored.
     */
    private val shippingOptions: MutableList<LogisticItem2> = mutableListOf()

    /**
     * Places the order from the stored selections. If any selection is missing it posts
     * CheckoutEmpty, and a failed cart id lookup posts CheckoutLoading. On success it posts a
     * summary built from the cart, the checkout response and the purchase order fetched by the
     * response's orderId.
     */
    private suspend fun onCheckout(
        pending: PaymentSelection.Pending,
        code: String? = null
    ) {
        // The code is cleared before the request, so another card attempt needs a fresh validation
        // action first.
        couponCodeLiveData.value = null

        postState { CheckoutCompleted }
        then(pending) { orderDomain.getCartId() }.onSuccess { cartId ->
            val address = addressLiveData.value
            val shipping = shippingLiveData.value
            val payment = paymentMethodLiveData.value

            if (address == null || shipping == null || payment == null) {
                postState { CheckoutEmpty }
                return@onSuccess
            }

            val order = orderDomain.getOrder(cartId).data
            val shippingBody = shipping.toShippingBody()
            // A stored address with a null id is sent as an empty string.
            val paymentData = payment.toPaymentBody(addressId = address.id.orEmpty(), code = code)
            val checkoutResponse = checkoutDomain.createCheckout(order.id, shippingBody, paymentData).data
            val purchaseOrder = getOrderById.fetchPurchase(checkoutResponse.orderId).getOrThrow()
            postState {
                CheckoutSummary(
                    cartItem = order.toOrderModel(),
                    addressItem = address,
                    shippingItem = shipping,
                    paymentMethodItem = payment,
                    checkoutItem = checkoutResponse.toCheckoutModel(),
                    orderItem = purchaseOrder.toPurchaseOrder()
                )
            }
        }.onFailure { postState { CheckoutLoading } }
    }

    /**
     * Loads the cart for display. A failed cart id lookup posts CheckoutDismissed.
     */
    private suspend fun onLoadCart(event: PaymentSelection.NoSelection) {
        postState { CheckoutSkipped }
        then(event) { orderDomain.getCartId() }.onSuccess { cartId ->
            val order = orderDomain.getOrder(cartId).data.toOrderModel()
            postState { CheckoutCartLoaded(order) }
        }.onFailure { postState { CheckoutDismissed } }
    }

    /**
     * Stores the validation text as the code that onPreCheckout later passes to onCheckout.
     */
    private fun onCartError(event: PaymentSelection.SelectedPaymentValidation) {
        couponCodeLiveData.value = event.validation
        postState { CheckoutValidation(event.validation) }
    }

    private suspend fun onPreCheckout(pending: PaymentSelection.Pending) {
        // With no payment method chosen, a Pending action does nothing.
        val paymentMethod = paymentMethodLiveData.value ?: return
        when (paymentMethod.method) {
            PaymentMethodType.UNKNOWN -> return
            // PICPAY and PIX check out without a code. Every other known type needs one.
            PaymentMethodType.PICPAY,
            PaymentMethodType.PIX -> onCheckout(pending)
            else -> {
                val code = couponCodeLiveData.value
                // For example, a card method chosen with no validation action since then posts
                // CheckoutPaymentError carrying that method, and no order is created.
                if (code == null) {
                    postState { CheckoutPaymentError(paymentMethod) }
                } else {
                    onCheckout(pending, code)
                }
            }
        }
    }

    private suspend fun onSelectAddress(event: PaymentSelection.SelectedAddress) {
        postState { CheckoutSkipped }
        then(event) { orderDomain.getCartId() }.onSuccess { cartId ->
            val body = event.address.toAddressBody()
            val order = checkoutDomain.syncAddress(cartId, body).data
            shippingOptions.clear()

            // Shipping options are only offered when every item is available
            val isReady = order.items.all { it.isAvailable == true }
            // isAvailable compares with true, so a null value counts as unavailable. Items [true,
            // null] give CheckoutPending, and the options list stays empty because it was cleared
            // above.
            if (isReady) {
                val logistics = order.shippingData?.logisticsInfo?.map { it.toLogisticModel() }
                shippingOptions.addAll(logistics ?: emptyList())

                // The stored address comes from the synced response, not from event.address. If
                // shippingData is missing it becomes null, and the readiness check then posts
                // CheckoutIdle.
                addressLiveData.value = order.shippingData?.selectedAddresses?.fromAddress()

                refreshState()
                // Posts the options even if refreshState already did, which it does only when an
                // address is stored.
                postState { CheckoutShippingOptions(shippingOptions) }
            } else {
                postState { CheckoutPending }
            }
        }.onFailure { postState { CheckoutEmpty } }
    }

    private suspend fun onSelectPaymentMethod(event: PaymentSelection.SelectedPaymentMethod) {
        postState { CheckoutSkipped }
        then(event) { orderDomain.getCartId() }.onSuccess { cartId ->
            val paymentId = event.paymentMethod.paymentMethod?.paymentId.orEmpty()
            // A failed update is ignored, but the selection is still stored below.
            addPaymentMethodToCartUseCase.execute(cartId, paymentId).getOrNull()?.let { order ->
                postState { CheckoutCartLoaded(order.toOrderModel()) }
            }
            paymentMethodLiveData.value = event.paymentMethod
            couponCodeLiveData.value = null
            refreshState()
        }.onFailure { postState { CheckoutDismissed } }
    }

    /**
     * A null shipping posts CheckoutCancelled and also clears the stored shipping, which drops
     * readiness to CheckoutIdle.
     */
    private fun onShippingSelected(event: PaymentSelection.SelectedShipping) {
        postState { CheckoutSkipped }
        event.shipping?.let { logistic ->
            postState { CheckoutShippingSelected(logistic) }
            postState { DeliveryAnalytics(logistic) }
        } ?: run {
            postState { CheckoutCancelled }
        }
        shippingLiveData.value = event.shipping
        refreshState()
    }

    /**
     * Re-posts address with options, then shipping, then payment method, skipping unset ones, and
     * always ends with the readiness state.
     */
    private fun refreshState() {
        addressLiveData.value?.let {
            postState { CheckoutAddress(it) }
            postState { CheckoutShippingOptions(shippingOptions) }
        }

        shippingLiveData.value?.let {
            postState { CheckoutShippingSelected(it) }
        }

        paymentMethodLiveData.value?.let {
            postState { CheckoutPaymentMethod(it) }
        }

        updateCheckoutReady()
    }

    private fun updateCheckoutReady() {
        val isReady = addressLiveData.value != null &&
                shippingLiveData.value != null &&
                paymentMethodLiveData.value != null

        // CheckoutRetry is posted only when address, shipping and payment method are all set.
        if (isReady) postState { CheckoutRetry } else postState { CheckoutIdle }
    }

    override suspend fun handleIntent(action: PaymentSelection) {
        when (action) {
            is PaymentSelection.NoSelection -> onLoadCart(action)
            is PaymentSelection.SelectedAddress -> onSelectAddress(action)
            is PaymentSelection.SelectedPaymentMethod -> onSelectPaymentMethod(action)
            is PaymentSelection.SelectedShipping -> onShippingSelected(action)
            is PaymentSelection.SelectedPaymentValidation -> onCartError(action)
            is PaymentSelection.Pending -> onPreCheckout(action)
            is PaymentSelection.Cleared -> refreshState()
            else -> Unit
        }
    }
}
