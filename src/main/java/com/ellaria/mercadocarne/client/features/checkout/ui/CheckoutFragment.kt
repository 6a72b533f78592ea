/*
 * Drives the checkout screen: the view model emits CheckoutEvent states to handleState, which
 * binds them into the views through the bridge helpers. User choices go back to the view model as
 * PaymentSelection dispatches; these include address, payment method, CVV, login results and error
 * recovery. Alongside the UI, the injected presenter reports ecommerce events. Begin-checkout,
 * shipping, payment and purchase events all come from one order snapshot taken from the first
 * loaded cart. Shipping and payment events are dropped until that snapshot exists, so
 * CheckoutCartLoaded must arrive before them.
 */
package com.ellaria.mercadocarne.client.features.checkout.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import analytics.AnalyticsEvent
import analytics.EventAction
import base.BaseBindingFragment
import cart.CartItem
import app.checkout.CheckoutItem
import app.checkout.ShippingItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import app.base2.BaseActivityContract
import app.checkout.creditcard.CreditCardValidationFragment as CvvDialog
import app.binding.CheckoutBinding
import app.dialog3.Dismissible
import ecommerce.EventProductView
import ecommerce.EventPurchaseView
import app.checkout.error.CheckoutError
import app.checkout.error.CheckoutError.*
import app.ui.state.UiEvent
import app.checkout.bridge.bindActionButton
import app.checkout.bridge.bindAddressDescription
import app.checkout.bridge.bindButtonEnabled
import app.checkout.bridge.enableClick as bindClickAction
import app.checkout.bridge.bindDelivery
import app.checkout.bridge.bindLogisticOptions
import app.checkout.bridge.bindPaymentMethod
import app.checkout.bridge.bindSummary
import app.checkout.bridge.disableCheckoutViews
import app.checkout.bridge.disableUntilClicked
import app.checkout.bridge.enableCheckoutViews
import app.checkout.bridge.handlePaymentSelection
import app.checkout.bridge.navigateBack
import app.checkout.bridge.navigateToAddress as openAddressSelection
import app.checkout.bridge.showCreditCardDialog
import app.checkout.bridge.navigateToPayments as openPaymentMethods
import app.checkout.bridge.openProfileEdit
import app.checkout.bridge.setLoading
import app.checkout.bridge.hideBottomBar as setupBackNavigation
import app.checkout.bridge.setupToolbar
import app.checkout.bridge.showMessage
import app.core.ext.parseCurrency
import app.analytics3.EcommerceEvents
import app.model.PaymentMethodItem
import app.navigation.launchHomeFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import app.cart.section.CartSection
import app.checkout3.CheckoutAddress
import app.checkout3.CheckoutCancelled
import app.checkout3.CheckoutCartLoaded
import app.checkout3.CheckoutCompleted
import app.checkout3.CheckoutCvvRequired
import app.checkout3.CheckoutDelivery
import app.checkout3.CheckoutDismissed
import app.checkout3.CheckoutEvent
import app.checkout3.CheckoutIdle
import app.checkout3.CheckoutLoading
import app.checkout3.CheckoutLogisticOptions
import app.checkout3.CheckoutPayment
import app.checkout3.CheckoutPending
import app.checkout3.CheckoutReset
import app.checkout3.CheckoutRetry
import app.checkout3.CheckoutSkipped
import app.checkout3.Checkout as CheckoutSummary
import app.checkout3.DeliveryAnalytics as ShippingAnalytics
import app.analytics.AnalyticsTracker
import app.mapper.toCartProduct
import app.mapper.toCartSummary
import app.checkout4.CheckoutViewModel
import app.checkout4.PaymentSelection

/**
 * The ActionButton listener supplies onAction and onSelectionCleared. The CVV dialog listener
 * supplies onCardNumberReady; all three only dispatch to the view model.
 */
class CheckoutFragment : BaseBindingFragment<CheckoutBinding, CheckoutViewModel, CheckoutEvent>(),
    ActionButton.ActionListener, CvvDialog.OnCardNumberReadyListener {

    override val viewModel: CheckoutViewModel by stateViewModel()
    private val presenter: EcommerceEvents by inject()

    // begin_checkout is reported only for the first loaded cart
    private var firstState = true

    /**
     * Set through the onShown callback of the CVV dialog, so onCardNumberReady can close it.
     */
    private var dialog: Dismissible? = null
    /**
     * Stays null until the first CheckoutCartLoaded. It is never reassigned afterwards, so every
     * later event is a copy of that first cart summary.
     */
    private var order: EventProductView? = null

    /**
     * Sends a copy with the payment type, leaving the stored snapshot unchanged. If no cart has
     * loaded yet, the elvis return skips the event.
     */
    private fun PaymentMethodItem.updatePaymentDisplay() {
        val order = this@CheckoutFragment.order?.copy(
            paymentType = method.display
        ) ?: return

        presenter.addPaymentInfo(order)
    }

    /**
     * Same pattern as the payment update, but it sets shippingTier and calls addShippingInfo.
     */
    private fun ShippingItem.updateShippingDisplay() {
        val order = this@CheckoutFragment.order?.copy(
            shippingTier = delivery.name
        ) ?: return

        presenter.addShippingInfo(order)
    }

    /**
     * The flag is cleared even if toCartSummary yields null. A later cart therefore never builds a
     * snapshot or sends beginCheckout again.
     */
    private fun CartItem.initOrder() {
        if (firstState) {
            order = toCartSummary()
            order?.let {
                presenter.beginCheckout(it)
            }
            firstState = false
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CheckoutBinding {
        return CheckoutBinding.inflate(inflater, container, false)
    }

    /**
     * All click wiring happens before Cleared is dispatched, so states produced by that reset find
     * the views ready.
     */
    override fun onBindingCreated(binding: CheckoutBinding) {
        setupToolbar(activity as BaseActivityContract, binding.toolbar)
        setupBackNavigation(activity as BaseActivityContract)

        bindActionButton(binding.btnCheckout)

        // The address picker's callback result goes straight to the view model, which then answers
        // with states such as CheckoutAddress.
        bindClickAction(binding.address) {
            openAddressSelection {
                viewModel.dispatch(PaymentSelection.SelectedAddress(it))
            }
        }

        bindClickAction(binding.payment) {
            openPaymentMethods {
                viewModel.dispatch(PaymentSelection.SelectedPaymentMethod(it))
            }
        }

        // Runs on every binding creation, so a recreated view starts again from a cleared payment
        // selection.
        viewModel.dispatch(PaymentSelection.Cleared)
    }

    /**
     * Empty on purpose: all rendering goes through handleState.
     */
    override fun initObservers() {}

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from the address or payment screens logs another
        // screen view.
        val event = AnalyticsEvent(name = "screen_view", action = EventAction.VIEW, properties = mapOf("screen_name" to "Checkout"))
        AnalyticsTracker.dispatchEvent(event)
    }

    override fun handleState(state: CheckoutEvent) {
        // The loading indicator follows every state change
        val loading = state is CheckoutSkipped
        // True only for CheckoutSkipped; every other state switches the indicator off before its
        // branch runs.
        setLoading(activity as BaseActivityContract, loading)
        when (state) {
            is CheckoutLoading -> with(binding) {
                enableCheckoutViews(address, delivery, payment, btnCheckout)
                showMessage(activity as BaseActivityContract, getString(R.string.error_order_checkout))
            }

            is CheckoutCartLoaded -> {
                // Must run before any shipping or payment state, because those events need the
                // snapshot it creates.
                state.cart.initOrder()
                bindSummary(binding.summary, state.cart)
            }

            is CheckoutLogisticOptions -> bindLogisticOptions(binding.delivery, state.options)
            is CheckoutAddress -> bindAddressDescription(binding.address, state.address)
            is ShippingAnalytics -> state.data.updateShippingDisplay()
            is CheckoutDelivery -> binding.apply {
                bindDelivery(delivery, summary, state.item)
            }

            is CheckoutDismissed -> showMessage(activity as BaseActivityContract, getString(R.string.error_cart_not_found))
            is CheckoutPayment -> {
                // Reports the payment event first, then updates the payment row and the checkout
                // button.
                state.paymentMethod.updatePaymentDisplay()
                bindPaymentMethod(binding.payment, binding.btnCheckout, state.paymentMethod)
            }

            is CheckoutReset -> onAction()
            is CheckoutCancelled -> {
                binding.apply {
                    // Clears the chosen delivery from the row and summary, and keeps the row
                    // disabled until the user taps it again.
                    disableUntilClicked(delivery)
                    bindDelivery(delivery, summary, null)
                }
            }

            is CheckoutSummary -> {
                // The purchase event is sent before the bridge handles the full selection from the
                // same state.
                submitOrder(state.checkoutItem, state.orderItem)
                handlePaymentSelection(
                    cartItem = state.cartItem,
                    addressItem = state.addressItem,
                    shippingItem = state.shippingItem,
                    paymentMethodItem = state.paymentMethodItem,
                    checkoutItem = state.checkoutItem,
                    orderItem = state.orderItem
                )
            }

            is CheckoutRetry -> bindButtonEnabled(binding.btnCheckout, true)
            is CheckoutCvvRequired -> showCreditCardDialog(
                paymentMethodType = state.request.method,
                onDismiss = { binding.btnCheckout.hide() },
                onShown = { this.dialog = it }
            )

            is CheckoutIdle -> bindButtonEnabled(binding.btnCheckout, false)
            is CheckoutCompleted -> with(binding) {
                // After completion, address, delivery, payment and the button are all disabled.
                disableCheckoutViews(address, delivery, payment, btnCheckout)
            }

            is CheckoutPending -> showErrorDialog(
                title = getString(R.string.label_ops),
                description = getString(R.string.error_unavailable_products),
                label = getString(R.string.btn_got_it),
                type = CheckoutError.UNAVAILABLE_PRODUCTS
            )

            is CheckoutSkipped -> Unit
            else -> Unit
        }
    }

    // Summary amounts are in cents
    private fun submitOrder(checkoutItem: CheckoutItem, orderItem: OrderItem) {
        // Sends each summary section divided by 100; a missing section becomes zero. For example,
        // a shipping value of 1250 becomes 12.5.
        presenter.purchase(
            EventPurchaseView(
                transactionId = checkoutItem.orderId,
                affiliation = orderItem.affiliation.orEmpty(),
                currency = order?.currency.orEmpty(),
                value = orderItem.value.parseCurrency(),
                tax = orderItem.summary.firstOrNull { it.type == CartSection.TAX }?.value?.div(100)?.toInt()
                    ?: 0,
                shipping = orderItem.summary.firstOrNull { it.type == CartSection.SHIPPING }?.value?.div(
                    100.0
                )
                    ?: 0.0,
                coupon = order?.coupon.orEmpty(),
                discount = orderItem.summary.firstOrNull { it.type == CartSection.DISCOUNT }?.value?.div(
                    100.0
                )
                    ?: 0.0,
                items = orderItem.products.map {
                    it.toCartProduct()
                }
            )
        )
    }

    /**
     * Maps each checkout error to a recovery path; unlisted types are ignored.
     */
    override fun onError(type: CheckoutError) {
        when (type) {
            INVALID_PHONE, INVALID_LAST_NAME -> openProfileEdit()
            NOT_FOUND_ORDER_FORM -> viewModel.dispatch(PaymentSelection.Unselected)
            NOT_FOUND_STORE -> onAction()
            UNAVAILABLE_PRODUCTS -> navigateBack()
            INVALID_STREET -> openAddressSelection {
                viewModel.dispatch(PaymentSelection.SelectedAddress(it))
            }

            // Unlike the payment click, this callback does not dispatch to the view model. It
            // reports the payment event and binds the new method directly.
            INVALID_CARD_NUMBER -> openPaymentMethods {
                it.updatePaymentDisplay()
                bindPaymentMethod(binding.payment, binding.btnCheckout, it)
            }

            INVALID_DELIVERY -> {
                // Simulates a tap, running whatever click handler the bridge attached to the
                // delivery view.
                binding.delivery.performClick()
            }

            else -> Unit
        }
    }

    override fun onAction() {
        viewModel.dispatch(PaymentSelection.Pending)
    }

    override fun onSelectionCleared() {
        viewModel.dispatch(PaymentSelection.NoSelection)
    }

    override fun onCardNumberReady(cvv: String) {
        // Closes the stored dialog if one was shown, then sends the CVV for validation.
        dialog?.dismiss()
        viewModel.dispatch(PaymentSelection.SelectedPaymentValidation(cvv))
    }

    override fun onLoginResult(intent: Intent, action: UiEvent) {
        // An action that is not a PaymentSelection throws ClassCastException here before anything
        // is dispatched.
        action as PaymentSelection
        viewModel.dispatch(action)
    }

    override fun onLoginCancelled() {
        // Cancelling login leaves checkout for the home flow.
        launchHomeFlow()
    }
}
