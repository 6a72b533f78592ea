/*
 * Shows a pending Pix payment for one order, reading the amount, Pix code and expiry from fragment
 * arguments and writing them into the views once the binding exists. Tapping either copy control
 * puts the shown code on the clipboard, and the cancel link only opens an alert saying the order
 * cannot be cancelled. Each resume after the first asks the view model to reload the order. A
 * loaded state then opens that order's detail screen by deep link. Back presses and the toolbar
 * arrow go to the order history instead.
 */
package com.ellaria.mercadocarne.client.features.payments.pending.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.base2.BaseActivityContract
import app.binding.PixPendingPaymentBinding
import app.checkout.PaymentAuthorizationItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import app.date.formatDate
import app.date.parseDate
import deeplink.DeepLinkFactory
import app.dialog3.DialogFactory
import app.dialog3.Dismissible
import app.core.ext.copyToClipboard
import app.core.ext.setBindingVisibility
import java.util.TimeZone
import base.BaseBindingFragment as BaseMviFragment
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import pending.Error
import pending.PixPendingAction
import pending.PixPendingPaymentViewModel
import pending.PixPendingState
import pending.PurchaseLoaded as Success
import textutils.fromHtml
import app.ui.state.UiEvent

class PixPendingPaymentFragment :
    BaseMviFragment<PixPendingPaymentBinding, PixPendingPaymentViewModel, PixPendingState>() {

    /**
     * Both fields are filled only from the arguments in readArguments. If an argument is absent,
     * the field stays null, so the views get null text and no reload is ever dispatched.
     */
    private var paymentAuthorization: PaymentAuthorizationItem? = null
    private var order: OrderItem? = null
    private var dismissDialog: Dismissible? = null
    override val viewModel by stateViewModel<PixPendingPaymentViewModel>()
    /**
     * Separates the first onResume, which follows the initial setup, from later returns to the
     * screen, such as coming back from a payment app.
     */
    private var firstResume = true

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PixPendingPaymentBinding.inflate(inflater, container, false)

    override fun readArguments() {
        arguments?.getParcelable<PaymentAuthorizationItem>(EXTRA_PAYMENT_AUTHORIZATION)?.let {
            paymentAuthorization = it
        }
        arguments?.getParcelable<OrderItem>(EXTRA_ORDER)?.let { order = it }
    }

    override fun onBindingCreated(binding: PixPendingPaymentBinding) {
        // Registered with this fragment as lifecycle owner and enabled from the start, so system
        // back always leads to the order history and never just pops this screen.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToOrders()
            }
        })
        configureToolbar()
        setupClickListeners()
        showOrderDetails()
        setupCancelButton()
    }

    override fun onStartLoading() = Unit

    override fun onStopLoading() = Unit

    override fun handleAction(intent: Intent, action: UiEvent) = Unit

    override fun onResume() {
        super.onResume()
        // The order is only reloaded when coming back to the screen, not on the first resume
        if (!firstResume) {
            // Reloads using the id of the order from the arguments. The resulting loaded state is
            // what makes render navigate away.
            order?.let { viewModel.dispatch(PixPendingAction.GetOrder(it.id)) }
        } else {
            firstResume = false
        }
    }

    override fun render(state: PixPendingState) {
        // Passes to the shared visibility helper whether the state is Loading, together with the
        // root view.
        setBindingVisibility(state is PixPendingState.Loading, binding.root)
        // Only a loaded order or an error triggers an action. Any other state only affects
        // visibility through the line above.
        when (state) {
            is Success -> openOrder(state.order)
            is Error -> showError(getString(R.string.error_catch_status))
            else -> Unit
        }
    }

    private fun configureToolbar() {
        val baseActivity = activity as BaseActivityContract
        baseActivity.setupToolbar(binding.toolbar, true)
        binding.toolbar.setNavigationOnClickListener { navigateToOrders() }
    }

    private fun setupClickListeners() {
        binding.clCopyPixCode.setOnClickListener { copyPixKey() }
        binding.btnCopyPixKey.setOnClickListener {
            copyPixKey()
            binding.btnCopyPixKey.showCopiedFeedback()
        }
    }

    private fun setupCancelButton() {
        binding.tvCancelOrder.setOnClickListener {
            // Any alert still open is dismissed before a new one is built, so repeated taps never
            // stack dialogs.
            dismissDialog?.dismiss()
            dismissDialog = DialogFactory.createAlert(
                title = getString(R.string.it_is_not_possible_to_cancel_this_order),
                message = getString(R.string.it_is_not_possible_to_cancel_this_order_description),
            ).withPrimaryButton(getString(R.string.btn_got_it)) { it.dismiss() }
                .show(parentFragmentManager)
        }
    }

    private fun copyPixKey() {
        // Copies whatever tvPixKey currently shows, which is the code that showOrderDetails set
        // from paymentAuthorization.
        copyToClipboard("Pix Code", binding.tvPixKey.text)
        showMessage(getString(R.string.pix_code_copied_with_success))
    }

    private fun showOrderDetails() {
        binding.tvPixAmount.text = order?.value
        binding.tvPixKey.text = paymentAuthorization?.result?.code
        // The make_payment_until string gets the formatted expiry inserted and is then rendered as
        // HTML.
        binding.tvPaymentTime.text = getString(R.string.make_payment_until).format(
            formatExpiration(paymentAuthorization?.result?.expiresAt),
        ).fromHtml()
    }

    /**
     * Parses the raw value as a UTC time twice, once for the day in dd/MM/yyyy form and once for
     * the hour in HH:mm form. The two parts are joined as "date às time". A null or unparseable
     * value gives an empty string, so the sentence appears without a deadline.
     */
    private fun formatExpiration(dateString: String?): String {
        val date = dateString?.let { raw ->
            raw.parseDate(timeZone = TimeZone.getTimeZone("UTC"))
                ?.let { parsedDate -> parsedDate.formatDate("dd/MM/yyyy") }
        }
        val time = dateString?.let { raw ->
            raw.parseDate(timeZone = TimeZone.getTimeZone("UTC"))
                ?.let { parsedDate -> parsedDate.formatDate("HH:mm") }
        }
        return if (date == null || time == null) "" else "$date às $time"
    }

    companion object {
        /**
         * Argument keys read by readArguments. Callers must store parcelables of the matching
         * types under them.
         */
        const val EXTRA_PAYMENT_AUTHORIZATION = "extraPaymentAuthorization"
        const val EXTRA_ORDER = "extraOrder"
    }

    /**
     * Opens the order detail path built from the order id and passes the whole order as a
     * parcelable extra. The home path is supplied as the fallback.
     */
    private fun openOrder(order: OrderItem) {
        DeepLinkFactory
            .path { "/profile/order/${order.id}" }
            .fallback { "/home" }
            .extras {
                Bundle().apply {
                    putParcelable("EXTRA_ORDER_ITEM", order)
                }
            }
            .navigate { requireContext() }
    }

    private fun navigateToOrders() {
        DeepLinkFactory
            .path { "profile/history/orders" }
            .fallback { "home" }
            .navigate { requireContext() }
    }
}
