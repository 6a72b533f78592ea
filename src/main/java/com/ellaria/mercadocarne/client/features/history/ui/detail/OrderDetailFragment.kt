/*
 * Shows the detail screen of one past order, built from the arguments it is opened with and from
 * the states of OrderDetailViewModel. readArguments fills orderItem and the optional shipping,
 * payment and checkout fields. setupViews then draws the header, products, delivery and support
 * button from that item. Each Loaded state replaces orderItem and redraws tracking, badge, action
 * button, collector, summary and delivery, then requests payment methods; the PaymentMethods state
 * that answers builds the payment card. Button callbacks send RepeatOrder or CancelOrder back to
 * the view model with the current order id.
 */
package com.ellaria.mercadocarne.client.features.history.ui.detail

import analytics.AnalyticsEvent
import analytics.EventAction
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import base.BaseBindingFragment as BindingViewModelFragment
import app.cart.section.CartSection
import app.checkout.CheckoutItem
import app.checkout.ShippingItem
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.client.features.history.model.CollectorDetails
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.client.features.history.model.StatusItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import app.util.formatCurrency
import app.binding.OrderDetailBinding
import deeplink.DeepLinkFactory
import app.delivery.format.formatDelivery
import app.dialog3.DialogFactory
import app.ui.state.UiEvent
import app.format2.format
import app.base2.BaseActivityContract
import androidx.core.text.HtmlCompat
import app.model.PaymentMethodItem
import orderdetail.OrderDetailAction
import orderdetail.OrderDetailState
import app.orderdetail.OrderDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment.type.PaymentTypeItem
import payment.card.PaymentCardView
import review.ReviewLauncher
import cart.SummaryItem
import textutils.applyRelativeSizeSpan
import app.analytics.AnalyticsTracker
import app.extensions.hide
import app.cart.WeightDetailsBottomSheet

/**
 * Registers itself as btnOrder's listener in setupSupportButton, so the button's clicks arrive at
 * onAction and onCancelRequested.
 */
class OrderDetailFragment : BindingViewModelFragment<OrderDetailBinding, OrderDetailViewModel, OrderDetailState>(),
    ActionButton.ActionListener {

    /**
     * Set from the "EXTRA_ORDER_ITEM" argument and replaced by each Loaded state; being lateinit,
     * any read before one of these assignments throws.
     */
    private lateinit var orderItem: OrderItem
    /**
     * Null when the argument is absent, in which case showDelivery hides the delivery date.
     */
    private var shipping: ShippingItem? = null
    /**
     * Read in the payment card as the first source of the last four card digits and of the payment
     * method id and icon.
     */
    private var payment: PaymentMethodItem? = null
    private var checkout: CheckoutItem? = null

    /**
     * Lazy, so a single sheet is created on first tap and reused by every variable-weight tag.
     */
    private val weightDetailsNavigator: WeightDetailsBottomSheet by lazy { WeightDetailsBottomSheet() }

    /**
     * Takes the first entry of the given section, converts its value to a double and divides by
     * 100; a missing section gives 0.0. Example: a value of 1250 becomes 12.5.
     */
    private fun List<SummaryItem>.getSummaryAmount(type: CartSection): Double {
        return (firstOrNull { it.type == type }?.value?.toDouble() ?: 0.0) / 100
    }

    private fun showProducts(products: List<ProductItem>) {
        // Clearing first keeps rows from doubling, since both setupViews and the Products state
        // call this.
        binding.llProducts.removeAllViews()
        products.forEach {
            // Inflated without a parent, so addView below supplies the row's layout params.
            val productView = LayoutInflater.from(requireContext())
                .inflate(com.ellaria.mercadocarne.client.R.layout.item_order_product, null)
            productView.findViewById<TextView>(com.ellaria.mercadocarne.client.R.id.tv_quantity).text =
                it.quantity.toString()
            productView.findViewById<TextView>(com.ellaria.mercadocarne.client.R.id.tv_product).text =
                if (it.measureUnit.isEmpty()) {
                    it.name
                } else {
                    "${it.name} | ${it.measureUnit}"
                }
            productView.findViewById<TextView>(com.ellaria.mercadocarne.client.R.id.tv_price).text =
                it.price.applyRelativeSizeSpan()
            productView.findViewById<TextView>(com.ellaria.mercadocarne.client.R.id.tv_label_tag).apply {
                // The tag shows only for variable-weight products, and tapping it opens the shared
                // weight details sheet.
                isVisible = it.isVariableWeight
                setOnClickListener {
                    weightDetailsNavigator.show(parentFragmentManager, "openWeightDetails")
                }
            }
            binding.llProducts.addView(productView)
        }
    }

    private fun showTracking(tracking: List<StatusItem>) {
        binding.apply {
            // Uses the id of the first tracking entry as the current step; first() throws on an
            // empty list, so tracking must hold at least one status.
            swiftTracking.list = orderDetailViewModel.buildTimeline(
                tracking,
                tracking.first().id,
                orderItem.deliveryChannel
            )
            // Sends the first timeline entry's info as "current" (empty when the timeline is
            // empty) and all infos joined by ", " as "timeline".
            AnalyticsTracker.dispatchEvent(
                AnalyticsEvent(
                    name = "status_pedido_detalhe",
                    action = EventAction.VIEW,
                    properties = mapOf(
                        "current" to (swiftTracking.list.firstOrNull()?.info ?: ""),
                        "timeline" to swiftTracking.list.joinToString(", ") { it.info }
                    ),
                )
            )
            // The first tracking entry's name becomes the shipping text.
            tvShipping.text = tracking.first().name
        }
    }

    private fun openCartOrHome() {
        // Opens the deep link built from host "cart" and path "/home", with the fragment's
        // context.
        DeepLinkFactory.Navigator
            .host { "cart" }
            .path { "/home" }
            .open { context }
    }

    private val orderDetailViewModel: OrderDetailViewModel by viewModel()

    /**
     * Gives the base fragment the same Koin-provided instance.
     */
    override val viewModel: OrderDetailViewModel get() = orderDetailViewModel

    override fun setupViews(binding: OrderDetailBinding) {
        (activity as? BaseActivityContract)?.setBottomBarVisible(false)
        setupToolbar()
        showOrderHeader()
        showProducts(orderItem.products)
        showDelivery()
        setupSupportButton()
        // Uses the argument's status, so dimming reflects the order as it was passed in.
        dimCanceledSections(orderItem.status.first)
        // Both result callbacks are empty, so nothing here reacts to the review outcome.
        activity?.let { ReviewLauncher.launchReview(it, {}, {}) }
    }

    override fun onStateChanged(state: OrderDetailState) {
        when (state) {
            is OrderDetailState.Loaded -> {
                // Assigned first, because every helper below reads orderItem rather than the
                // state.
                orderItem = state.item
                showTracking(state.item.tracking)
                updateCancelMessage(state.item.currentStatus)
                // The button follows the first tracking step's id, while the cancel message and
                // badge follow currentStatus.
                updateActionButton(state.item.tracking.first().id)
                showCollectorInfo(state.item.tracking.firstOrNull()?.data)
                showSummary()
                sendProductsEvent()
                showStatusBadge(state.item.currentStatus)
                showDelivery()
                // Sent last so the PaymentMethods state finds the loaded orderItem when it builds
                // the card.
                orderDetailViewModel.dispatch(OrderDetailAction.LoadPaymentMethods)
            }

            is OrderDetailState.PaymentMethods -> showPaymentMethods(state.paymentMethods)
            is OrderDetailState.Products -> showProducts(state.products)
            is OrderDetailState.OpenCart -> openCartOrHome()
            is OrderDetailState.ShowError -> showSnackbar(state.message)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OrderDetailBinding {
        return OrderDetailBinding.inflate(inflater, container, false)
    }

    private fun getOrderTypeLabel(): String {
        return if (orderItem.isOnline) {
            getString(com.ellaria.mercadocarne.client.R.string.label_online_order)
        } else {
            getString(com.ellaria.mercadocarne.client.R.string.label_store_order)
        }
    }

    /**
     * Created shows "pending" with an attention tint, canceled and payment-denied show red; any
     * other status shows "approved" and leaves the tint as it was.
     */
    private fun showStatusBadge(status: String) {
        binding.tvPaymentMethodStatus.apply {
            when (status) {
                TrackingStep.ORDER_CREATED.apiValue -> {
                    text = getString(com.ellaria.mercadocarne.client.R.string.pending)
                    backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), com.ellaria.mercadocarne.client.R.color.feedback_attention)
                    )
                }

                TrackingStep.CANCELED.apiValue -> {
                    text = getString(com.ellaria.mercadocarne.client.R.string.canceled)
                    backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), com.ellaria.mercadocarne.client.R.color.stroke_red)
                    )
                }

                TrackingStep.PAYMENT_DENIED.apiValue -> {
                    text = getString(com.ellaria.mercadocarne.client.R.string.not_approved)
                    backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), com.ellaria.mercadocarne.client.R.color.stroke_red)
                    )
                }

                else -> text = getString(com.ellaria.mercadocarne.client.R.string.approved)
            }
        }
    }

    /**
     * Only a CANCELED order is faded to half opacity; other statuses leave alpha unchanged.
     */
    private fun dimCanceledSections(status: OrderStatus) {
        if (status == OrderStatus.CANCELED) {
            binding.apply {
                llProducts.alpha = .5f
                clNameDocumentMessage.alpha = .5f
                clDelivery.alpha = .5f
                flPayment.alpha = .5f
            }
        }
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // The toolbar takes the same status color as the header background.
        binding.toolbar.setBackgroundColor(getStatusColor(orderItem.status.first))
    }

    private fun setupSupportButton() {
        binding.btnOrder.observeClick(this)
        // Opens SupportFragment in a cancelable dialog; that dialog's own button opens a second
        // SupportFragment dialog.
        binding.support.setOnButtonClickListener {
            DialogFactory
                .createFragmentDialog(
                    SupportFragment(),
                    cancelable = true
                )
                .setOnButtonClickListener {
                    DialogFactory
                        .createFragmentDialog(
                            SupportFragment(),
                            cancelable = true
                        ).show(parentFragmentManager)
                }.show(parentFragmentManager)
        }
    }

    /**
     * Canceled or denied orders get the reorder label, picked-up or delivered ones the order-again
     * label; every other step hides the button.
     */
    private fun updateActionButton(status: String) {
        when (status) {
            TrackingStep.CANCELED.apiValue,
            TrackingStep.PAYMENT_DENIED.apiValue -> binding.btnOrder.setButtonLabel(
                getString(com.ellaria.mercadocarne.client.R.string.reorder)
            )

            TrackingStep.PICKED_UP.apiValue,
            TrackingStep.DELIVERED.apiValue -> binding.btnOrder.setButtonLabel(
                getString(com.ellaria.mercadocarne.client.R.string.btn_order_again)
            )

            else -> binding.btnOrder.hide()
        }
    }

    /**
     * Only canceled and payment-denied statuses show a message; any other status hides the text
     * view.
     */
    private fun updateCancelMessage(status: String) {
        when (status) {
            TrackingStep.CANCELED.apiValue ->
                binding.tvCancelMessage.text = getString(com.ellaria.mercadocarne.client.R.string.order_canceled)

            TrackingStep.PAYMENT_DENIED.apiValue ->
                binding.tvCancelMessage.text = getString(com.ellaria.mercadocarne.client.R.string.payment_not_approved)

            else -> binding.tvCancelMessage.hide()
        }
    }

    private fun showCollectorInfo(collectorDetails: CollectorDetails?) {
        if (collectorDetails != null) {
            // Builds bold labels with a line break between name and document; flag 0 selects the
            // legacy HTML parsing mode.
            binding.tvCollectorNameDocument.text = HtmlCompat.fromHtml(
                "<html><b>" + getString(com.ellaria.mercadocarne.client.R.string.collector_name) + "</b> " +
                        collectorDetails.name +
                        " <br><b>" + getString(com.ellaria.mercadocarne.client.R.string.collector_document) + "</b> " +
                        collectorDetails.document + "</html>",
                0
            )
        } else {
            // A step without collector data hides the line.
            binding.tvCollectorNameDocument.hide()
        }
    }

    private fun showDelivery() {
        // The whole delivery block shows only when the order has an address.
        binding.clDelivery.isVisible = orderItem.addressItem != null

        // Pickup-in-point orders get the pickup title; every other channel gets the delivery
        // title.
        binding.tvDelivery.text = if (orderItem.deliveryChannel == FulfillmentType.PICKUP_IN_POINT.apiValue) {
            getString(com.ellaria.mercadocarne.client.R.string.pickup_in_point)
        } else {
            getString(com.ellaria.mercadocarne.client.R.string.delivery_title)
        }

        binding.tvAddress.text = orderItem.addressItem?.format()

        // Without a shipping argument the delivery date is hidden.
        shipping?.let { binding.tvDeliveryDate.text = it.formatDelivery() } ?: binding.tvDeliveryDate.hide()
    }

    private fun showOrderHeader() {
        // Header color and icon come from the argument's status and are not redrawn on Loaded.
        binding.bgStatus.setBackgroundColor(getStatusColor(orderItem.status.first))
        binding.ivStatus.setImageDrawable(getStatusIcon(orderItem.status.first))
        binding.tvSubtotal.text = getOrderTypeLabel()
        binding.tvDate.text = orderItem.date
        binding.tvOrderId.text = orderItem.id
    }

    private fun showPaymentMethods(paymentMethods: List<PaymentTypeItem>) {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A fresh card view replaces the previous one on every call.
        val paymentView = PaymentCardView(requireContext())
        // Each call replaces the card view in flPayment with a new one.
        binding.flPayment.removeAllViews()
        binding.flPayment.addView(paymentView, layoutParams)
        // Runs 250 ms later; the isAdded check stops the body once the fragment is detached, where
        // getString would throw.
        paymentView.postDelayed({
            if (!isAdded) return@postDelayed
            paymentView.picPayUrl = checkout?.redirectUrl
            paymentView.value = orderItem.value
            val paymentData = orderItem.paymentData?.transactions?.firstOrNull()?.payments?.firstOrNull()
            // Takes the last four characters of the payment argument's number, else the last
            // digits of the first payment of the first transaction, else an empty string. Example:
            // "…5678" gives "5678".
            val cardNumber = payment?.number?.takeLast(4) ?: paymentData?.lastDigits?.toString().orEmpty()
            // Picks the last method whose id matches either the transaction's payment system or
            // the argument's payment method.
            val paymentMethod: PaymentTypeItem? = paymentMethods.lastOrNull {
                (it.paymentId == paymentData?.paymentSystem || it.paymentId == payment?.paymentMethod?.paymentId)
            }
            val paymentIcon = paymentView.binding.ivPaymentIcon
            // Loads the matched method's icon, falling back to the payment argument's icon.
            Glide.with(paymentIcon)
                .load(paymentMethod?.icon ?: payment?.paymentMethod?.icon)
                .into(paymentIcon)

            when {
                paymentMethod?.name == PaymentMethodType.PICPAY.name -> {
                    paymentView.cardType = getString(com.ellaria.mercadocarne.client.R.string.picpay)
                    // The PicPay button shows only while the order is still in the created state.
                    paymentView.buttonVisible = orderItem.currentStatus == TrackingStep.ORDER_CREATED.apiValue
                }

                // Methods of the VISA type show the credit label and a masked number built from
                // cardNumber.
                paymentMethod?.type == PaymentMethodType.VISA.type -> {
                    paymentView.cardType = getString(com.ellaria.mercadocarne.client.R.string.credit)
                    val shortNumber = getString(
                        com.ellaria.mercadocarne.client.R.string.payment_card_masked_number_short,
                        cardNumber
                    )
                    paymentView.cardNumber = String.format(shortNumber)
                }

                else -> {
                    // Any other method shows its name as the card type.
                    paymentView.cardType = paymentMethod?.name.toString()
                }
            }
        }, 250)
    }

    private fun showSummary() {
        // Summary values are stored in hundredths; getSummaryAmount turns them into currency
        // units.
        val productAmount = orderItem.summary.getSummaryAmount(CartSection.ITEMS)
        binding.tvStatus.text = formatCurrency(productAmount).applyRelativeSizeSpan()
        val discountAmount = orderItem.summary.getSummaryAmount(CartSection.DISCOUNT)
        binding.tvDiscount.text = formatCurrency(discountAmount).applyRelativeSizeSpan()
        val shippingAmount = orderItem.summary.getSummaryAmount(CartSection.SHIPPING)
        // Zero shipping, including a missing shipping entry, shows the free label in green instead
        // of an amount.
        if (shippingAmount == 0.0) {
            binding.tvProducts.text = getString(com.ellaria.mercadocarne.client.R.string.label_free)
            binding.tvProducts.setTextColor(
                ContextCompat.getColor(requireContext(), com.ellaria.mercadocarne.client.R.color.support_green)
            )
        } else {
            binding.tvProducts.text = formatCurrency(shippingAmount).applyRelativeSizeSpan()
        }
        // The total comes from the order value, not from adding the summary amounts.
        binding.tvTotal.text = orderItem.value.applyRelativeSizeSpan()
    }

    private fun showSnackbar(message: String) {
        Snackbar.make(binding.clRoot, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Canceled maps to red, invoiced to positive, and every other status to neutral.
     */
    private fun getStatusColor(status: OrderStatus): Int {
        return when (status) {
            OrderStatus.CANCELED -> ContextCompat.getColor(
                requireContext(),
                com.ellaria.mercadocarne.client.R.color.stroke_red
            )

            OrderStatus.INVOICED -> ContextCompat.getColor(
                requireContext(),
                com.ellaria.mercadocarne.client.R.color.feedback_positive
            )

            else -> ContextCompat.getColor(
                requireContext(),
                com.ellaria.mercadocarne.client.R.color.feedback_neutral
            )
        }
    }

    /**
     * Only canceled and invoiced have icons; null clears the status image for the rest.
     */
    private fun getStatusIcon(status: OrderStatus): Drawable? {
        return when (status) {
            OrderStatus.CANCELED -> ContextCompat.getDrawable(
                requireContext(),
                com.ellaria.mercadocarne.client.R.drawable.ic_order_canceled
            )

            OrderStatus.INVOICED -> ContextCompat.getDrawable(
                requireContext(),
                com.ellaria.mercadocarne.client.R.drawable.ic_order_success
            )

            else -> null
        }
    }

    private fun sendProductsEvent() {
        // Hands the current products to the view model; a Products state that comes back redraws
        // the list through showProducts.
        orderDetailViewModel.dispatch(OrderDetailAction.ShowProducts(orderItem.products))
    }

    override fun readArguments() {
        // A missing order argument sends the activity back and leaves orderItem unset.
        arguments?.getParcelable<OrderItem>("EXTRA_ORDER_ITEM")?.let { orderItem = it }
            ?: run {
                activity?.onBackPressed()
            }
        shipping = arguments?.getParcelable("EXTRA_ORDER_SHIPPING")
        // The cast throws if the argument is present but not a PaymentMethodItem.
        payment = getArgument<Any>("EXTRA_ORDER_PAYMENT") as PaymentMethodItem?
        checkout = arguments?.getParcelable("EXTRA_ORDER_CHECKOUT")
    }

    override fun onAction() {
        // Asks the view model to repeat the order with the current id.
        orderDetailViewModel.dispatch(OrderDetailAction.RepeatOrder(orderItem.id))
    }

    override fun onCancelRequested() {
        orderDetailViewModel.dispatch(OrderDetailAction.CancelOrder(orderItem.id))
    }

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    /**
     * Ignores the intent and event and always requests cancellation of the current order.
     */
    override fun onActionResult(intent: Intent, action: UiEvent) {
        onCancelRequested()
    }

    override fun onResume() {
        super.onResume()
        // Sends the view event on every resume, not just the first display.
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                name = "Detalhes de um pedido",
                action = EventAction.VIEW
            )
        )
    }
}
