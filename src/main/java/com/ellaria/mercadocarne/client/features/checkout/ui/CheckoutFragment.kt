package com.ellaria.mercadocarne.client.features.checkout.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import analytics.AnalyticsEvent
import analytics.EventAction
import app.base2.BaseBindingFragment
import cart.CartItem
import app.checkout.CheckoutItem
import checkout.ShippingItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import app.base2.BaseActivityContract
import cvv.CvvDialog
import app.binding.CheckoutBinding
import app.dialog2.Dismissible
import ecommerce.EventProductView
import ecommerce.EventPurchaseView
import errors.CheckoutError
import errors.CheckoutError.*
import app.ui.state.UiEvent
import extensions.bindActionButton
import extensions.bindAddressDescription
import extensions.bindButtonEnabled
import extensions.bindClickAction
import extensions.bindDelivery
import extensions.bindLogisticOptions
import extensions.bindPaymentMethod
import extensions.bindSummary
import extensions.disableCheckoutViews
import extensions.disableUntilClicked
import extensions.enableCheckoutViews
import extensions.handlePaymentSelection
import extensions.navigateBack
import extensions.openAddressSelection
import extensions.openCvvDialog
import extensions.openPaymentMethods
import extensions.openProfileEdit
import extensions.setLoading
import extensions.setupBackNavigation
import extensions.setupToolbar
import extensions.showMessage
import formatters.parseCurrency
import app.analytics3.EcommerceEvents
import app.model.PaymentMethodItem
import navigation.launchHomeFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import app.cart.section.CartSection
import states.CheckoutAddress
import app.checkout3.CheckoutCancelled
import states.CheckoutCartLoaded
import app.checkout3.CheckoutCompleted
import states.CheckoutCvvRequired
import states.CheckoutDelivery
import app.checkout3.CheckoutDismissed
import app.checkout3.CheckoutEvent
import app.checkout3.CheckoutIdle
import app.checkout3.CheckoutLoading
import states.CheckoutLogisticOptions
import states.CheckoutPayment
import app.checkout3.CheckoutPending
import states.CheckoutReset
import app.checkout3.CheckoutRetry
import app.checkout3.CheckoutSkipped
import app.checkout3.CheckoutSummary
import states.ShippingAnalytics
import app.analytics.AnalyticsTracker
import app.mapper.toCartProduct
import app.mapper.toCartSummary
import app.checkout4.CheckoutViewModel
import app.checkout4.PaymentSelection

class CheckoutFragment : BaseBindingFragment<CheckoutBinding, CheckoutViewModel, CheckoutEvent>(),
    ActionButton.ActionListener, CvvDialog.OnCardNumberReadyListener {

    override val viewModel: CheckoutViewModel by stateViewModel()
    private val presenter: EcommerceEvents by inject()

    // begin_checkout is reported only for the first loaded cart
    private var firstState = true

    private var dialog: Dismissible? = null
    private var order: EventProductView? = null

    /**
     * Reports the chosen payment type on a copy of the first cart summary. The stored order is
     * never changed, so each event carries only its own field. Nothing is sent until a cart has
     * loaded.
     */
    private fun PaymentMethodItem.updatePaymentDisplay() {
        val order = this@CheckoutFragment.order?.copy(
            paymentType = method.display
        ) ?: return

        presenter.addPaymentInfo(order)
    }

    /**
     * Reports on a copy in the same way, so this event never includes the payment type chosen
     * earlier.
     */
    private fun ShippingItem.updateShippingDisplay() {
        val order = this@CheckoutFragment.order?.copy(
            shippingTier = delivery.name
        ) ?: return

        presenter.addShippingInfo(order)
    }

    /**
     * The flag is cleared even when toCartSummary gives null. In that case order stays null for
     * the rest of the fragment's life, and the payment, shipping and purchase events lose its
     * fields.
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

    override fun onBindingCreated(binding: CheckoutBinding) {
        setupToolbar(activity as BaseActivityContract, binding.toolbar)
        setupBackNavigation(activity as BaseActivityContract)

        bindActionButton(binding.btnCheckout)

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

        // Runs each time the view is created, so the view model starts from an empty selection
        // rather than one kept from before.
        viewModel.dispatch(PaymentSelection.Cleared)
    }

    override fun initObservers() {}

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including each return from another activity, not once per visit.
        val event = AnalyticsEvent(name = "screen_view", action = EventAction.VIEW, params = mapOf("screen_name" to "Checkout"))
        AnalyticsTracker.dispatchEvent(event)
    }

    override fun handleState(state: CheckoutEvent) {
        // The loading indicator follows every state change
        val loading = state is CheckoutSkipped
        setLoading(activity as BaseActivityContract, loading)
        when (state) {
            is CheckoutLoading -> with(binding) {
                enableCheckoutViews(address, delivery, payment, btnCheckout)
                showMessage(activity as BaseActivityContract, getString(R.string.error_order_checkout))
            }

            is CheckoutCartLoaded -> {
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
                state.paymentMethod.updatePaymentDisplay()
                bindPaymentMethod(binding.payment, binding.btnCheckout, state.paymentMethod)
            }

            is CheckoutReset -> onAction()
            is CheckoutCancelled -> {
                // Passing null clears the shown delivery choice and its summary. The view stays
                // disabled until clicked again.
                binding.apply {
                    disableUntilClicked(delivery)
                    bindDelivery(delivery, summary, null)
                }
            }

            is CheckoutSummary -> {
                // The purchase event is sent before the selection is handled, so it is reported
                // even if that step fails.
                submitOrder(state.checkoutItem, state.orderItem)
                handlePaymentSelection(
                    cart = state.cartItem,
                    address = state.addressItem,
                    shipping = state.shippingItem,
                    payment = state.paymentMethodItem,
                    checkout = state.checkoutItem,
                    order = state.orderItem
                )
            }

            is CheckoutRetry -> bindButtonEnabled(binding.btnCheckout, true)
            is CheckoutCvvRequired -> openCvvDialog(
                cardId = state.request.cardId,
                onPay = { binding.btnCheckout.hide() },
                cancel = { this.dialog = it }
            )

            is CheckoutIdle -> bindButtonEnabled(binding.btnCheckout, false)
            is CheckoutCompleted -> with(binding) {
                disableCheckoutViews(address, delivery, payment, btnCheckout)
            }

            is CheckoutPending -> showErrorDialog(
                title = getString(R.string.label_ops),
                description = getString(R.string.error_unavailable_products),
                label = getString(R.string.btn_got_it),
                type = CheckoutError.UNAVAILABLE_PRODUCTS
            )

            is CheckoutSkipped -> Unit
        }
    }

    // Summary amounts are in cents
    private fun submitOrder(checkoutItem: CheckoutItem, orderItem: OrderItem) {
        presenter.purchase(
            purchase = EventPurchaseView(
                checkoutId = checkoutItem.orderId,
                affiliation = orderItem.affiliation.orEmpty(),
                currency = order?.currency.orEmpty(),
                revenue = orderItem.value.parseCurrency(),
                taxes = orderItem.summary.firstOrNull { it.type == CartSection.TAX }?.value?.div(100)?.toInt()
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
                products = orderItem.products.map {
                    it.toCartProduct()
                }
            )
        )
    }

    override fun onError(type: CheckoutError) {
        when (type) {
            INVALID_PHONE, INVALID_LAST_NAME -> openProfileEdit()
            NOT_FOUND_ORDER_FORM -> viewModel.dispatch(PaymentSelection.Unselected)
            // Same dispatch as a reset, sending the view model back to the pending selection.
            NOT_FOUND_STORE -> onAction()
            UNAVAILABLE_PRODUCTS -> navigateBack()
            // A new address goes back through the view model, so delivery options can follow from
            // it.
            INVALID_STREET -> openAddressSelection {
                viewModel.dispatch(PaymentSelection.SelectedAddress(it))
            }

            // A card picked here skips the view model. The display and the payment event are
            // updated directly.
            INVALID_CARD_NUMBER -> openPaymentMethods {
                it.updatePaymentDisplay()
                bindPaymentMethod(binding.payment, binding.btnCheckout, it)
            }

            INVALID_DELIVERY -> {
                // Reuses the click handler already bound to the delivery view instead of opening
                // the picker here.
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
        // The dialog reference is set only by the CVV dialog's cancel callback, so this is skipped
        // if that callback never ran.
        dialog?.dismiss()
        viewModel.dispatch(PaymentSelection.SelectedPaymentValidation(cvv))
    }

    override fun onLoginResult(intent: Intent, action: UiEvent) {
        // Throws ClassCastException if the login flow returns an action that is not a
        // PaymentSelection.
        action as PaymentSelection
        viewModel.dispatch(action)
    }

    /**
     * A cancelled login leaves checkout for the home flow.
     */
    override fun onLoginCancelled() {
        launchHomeFlow()
    }
}
