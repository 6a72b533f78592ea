/*
 * Shows a PicPay payment that is still pending and reacts as its status changes. The cart,
 * address, shipping, payment and checkout extras are copied into fields in onResume, and then a
 * load for the checkout's order id is dispatched to the view model. renderState turns the
 * resulting states into UI changes. A waiting state starts a countdown, after which a retry button
 * dispatches the same load again. An approved or canceled state opens the order detail deep link
 * with an order built from those fields, so they need to be filled before such a state arrives.
 */
package com.ellaria.mercadocarne.client.features.payments.pending.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base2.BaseViewModelActivity
import cart.CartItem
import app.checkout.CheckoutItem
import app.checkout.ShippingItem2
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.client.features.history.ui.detail.OrderStatus
import com.ellaria.mercadocarne.client.features.history.ui.detail.TrackingStep
import deeplink.DeepLinkFactory
import app.util.formatCurrency
import app.date.formatDate
import app.model.AddressItem
import app.model.PaymentMethodItem
import pending.PendingAction
import pending.PendingState
import pending.PicPayPendingPaymentViewModel
import app.order.totals.OrderTotals
import app.mapper.toProductItemFromOrder
import java.util.Date

class PicPayPendingPaymentActivity : BaseViewModelActivity<PicPayPendingPaymentViewModel, PendingState, PendingAction>() {

    /**
     * These fields hold the intent extras copied in onResume. Any that stay null fall back to
     * empty lists, zero or an empty id when the order is built.
     */
    private var cart: CartItem? = null
    private var address: AddressItem? = null
    private var shipping: ShippingItem2? = null
    private var payment: PaymentMethodItem? = null
    private var checkout: CheckoutItem? = null
    /**
     * At most one countdown is kept here. It is cancelled before a new one starts, on approval,
     * and in onDestroy so it never ticks against a destroyed activity.
     */
    private var retryTimer: CountDownTimer? = null

    override fun getLayoutResId(): Int =
        R.layout.activity_pendent_payment

    /**
     * Canceled goes straight to the order detail without showing the success text, and any state
     * not listed is ignored.
     */
    override fun renderState(state: PendingState) {
        when (state) {
            is PendingState.ShowAmount -> {
                // The amount is shown in the app's currency format, and the spinner is hidden once
                // it arrives.
                findViewById<TextView>(R.id.tv_picpay_amount).text = formatCurrency(state.amount)
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            }

            is PendingState.Waiting -> {
                startRetryCountdown()
            }

            is PendingState.Approved -> {
                showSuccessStatus()
            }

            is PendingState.Canceled -> {
                navigateToOrderDetail()
            }

            else -> Unit
        }
    }

    /**
     * After the default back handling, the order history is opened and this screen is finished, so
     * the user lands on the orders list.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigateToOrdersAndFinish()
    }

    override fun onDestroy() {
        retryTimer?.cancel()
        retryTimer = null
        super.onDestroy()
    }

    /**
     * This runs on every resume, not only on creation. Each return to the foreground rereads the
     * extras, resets the listener and dispatches a fresh load.
     */
    override fun onResume() {
        super.onResume()

        setupToolbar()

        intent?.extras?.getParcelable<CartItem>("EXTRA_CART")?.let { cart = it }
        intent?.extras?.getParcelable<AddressItem>("EXTRA_ADDRESS")?.let { address = it }
        intent?.extras?.getParcelable<ShippingItem2>("EXTRA_SHIPPING")?.let { shipping = it }
        intent?.extras?.getParcelable<PaymentMethodItem>("EXTRA_PAYMENT")?.let { payment = it }
        intent?.extras?.getParcelable<CheckoutItem>("EXTRA_CHECKOUT")?.let { checkout = it }

        findViewById<Button>(R.id.btn_retry_status).setOnClickListener {
            viewModel.dispatch(
                PendingAction.Load(checkout?.orderId ?: "")
            )
            // Hiding the button blocks repeated taps until the next waiting state's countdown ends
            // and shows it again.
            findViewById<Button>(R.id.btn_retry_status).visibility = View.GONE
        }

        viewModel.dispatch(PendingAction.Load(
            checkout?.orderId ?: "",
        ))
    }

    /**
     * The timer is cancelled first so that its onFinish cannot later replace the success text with
     * the pending text.
     */
    private fun showSuccessStatus() {
        retryTimer?.cancel()
        retryTimer = null
        findViewById<TextView>(R.id.tv_status).text = getString(R.string.payment_success)
        findViewById<ImageView>(R.id.iv_payment_succeed).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_status_desc).text = getString(R.string.order_done)
        findViewById<Button>(R.id.btn_retry_status).visibility = View.GONE

        navigateToOrderDetail()
    }

    private fun navigateToOrderDetail() {
        // The order id is interpolated into the route directly, while the extras bundle carries
        // the full order and checkout data.
        DeepLinkFactory
            .create { "/profile/order/${checkout?.orderId}" }
            .extras {
                // The order is built locally from the stored extras, with today's date and a fixed
                // created status. The total is divided by 100.0, so 12345 becomes 123.45 before
                // formatting. Without a cart, the total and the item count are zero.
                val order = OrderItem(
                    id = checkout?.orderId ?: "",
                    date = formatDate(Date()),
                    items = cart?.items?.size ?: 0,
                    currentStatus = TrackingStep.ORDER_CREATED.apiValue,
                    status = OrderStatus.INVOICED to getString(R.string.label_order_requested),
                    value = formatCurrency( ( if(cart == null) 0L else OrderTotals.totalAmount(cart!!) ) / 100.0),
                    products = (cart?.items ?: emptyList()).map { it.toProductItemFromOrder() },
                    summary = cart?.summary ?: emptyList(),
                    total = ( if(cart == null) 0L else OrderTotals.totalAmount(cart!!) ) / 100.0,
                    isOnline = true,
                    tracking = emptyList(),
                    addressItem = address,
                    deliveryChannel = null,
                    paymentData = null,
                )

                return@extras Bundle().apply {
                    putParcelable("EXTRA_ORDER_ITEM", order)
                    putParcelable("EXTRA_ORDER_SHIPPING", shipping)
                    putParcelable("EXTRA_ORDER_PAYMENT", payment)
                    putParcelable("EXTRA_ORDER_CHECKOUT", checkout)
                }
            }
            .backRoute { "home" }
            .navigate { this@PicPayPendingPaymentActivity }
    }

    /**
     * The history screen is opened before finish(), so the navigation starts from a live activity.
     */
    private fun navigateToOrdersAndFinish() {
        DeepLinkFactory.Navigator
            .route { "profile/history/orders" }
            .navigate { this@PicPayPendingPaymentActivity }

        finish()
    }

    private fun setupToolbar() {
        // The nullable lookup skips the whole setup when the layout has no toolbar.
        findViewById<Toolbar?>(R.id.toolbar)?.apply {
            setBackgroundColor(androidx.core.content.ContextCompat.getColor(this@PicPayPendingPaymentActivity, R.color.main_white))
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    // Counts down ten seconds before the retry button is offered again
    private fun startRetryCountdown() {
        val btnRetry = findViewById<Button>(R.id.btn_retry_status)
        btnRetry.visibility = View.GONE
        showRetryCountdown(10)

        retryTimer?.cancel()
        // The timer runs for 10000 ms with a tick every 1000 ms. Integer division truncates the
        // remaining time, so 9987 ms shows as 9 seconds.
        retryTimer = object : CountDownTimer(
            10000L,
            1000L
        ) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                showRetryCountdown(seconds)
            }

            override fun onFinish() {
                // When the countdown ends, the pending text returns and the retry button becomes
                // visible again.
                showPendingStatus()
            }
        }.start()
    }

    private fun showRetryCountdown(seconds: Int) {
        val tvDesc = findViewById<TextView>(R.id.tv_status_desc)
        // The seconds fill the placeholder in the localized retry template.
        tvDesc.text = String.format(getString(R.string.timer_picpay_retry_order_status), seconds)
    }

    private fun showPendingStatus() {
        findViewById<TextView>(R.id.tv_status).text = getString(R.string.pending_payment)
        findViewById<ImageView>(R.id.iv_payment_succeed).visibility = View.GONE
        findViewById<TextView>(R.id.tv_status_desc).text = getString(R.string.picpay_payment_status_description)
        findViewById<Button>(R.id.btn_retry_status).visibility = View.VISIBLE
    }

    companion object {

        /**
         * The extra keys used here have to match the ones read in onResume, or the fields stay
         * null.
         */
        fun createIntent(
            context: Context,
            cartItem: CartItem,
            addressItem: AddressItem,
            shippingItem: ShippingItem2,
            paymentMethodItem: PaymentMethodItem,
            checkoutItem: CheckoutItem,
        ): Intent {
            val intent = Intent(context, PicPayPendingPaymentActivity::class.java)
            intent.putExtra("EXTRA_CART", cartItem)
            intent.putExtra("EXTRA_ADDRESS", addressItem)
            intent.putExtra("EXTRA_SHIPPING", shippingItem)
            intent.putExtra("EXTRA_PAYMENT", paymentMethodItem)
            intent.putExtra("EXTRA_CHECKOUT", checkoutItem)

            return intent
        }
    }
}
