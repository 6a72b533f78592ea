/*
 * Extension functions on CheckoutFragment that bind checkout data to its row views and decide what
 * happens when the user pays. The fragment passes in its views and model items. The bind functions
 * write descriptions, notes, the shipping value and the button colour. handlePaymentSelection
 * picks one of three follow-up calls based on the payment method and what checkoutItem carries. A
 * logistic item picked from the list goes back to viewModel as a SelectedShipping intent, and
 * messages and loading changes go to a host contract that may be null.
 */
package app.checkout.bridge

import app.checkout.CheckoutItem
import app.checkout.LogisticItem as LogisticItem2
import app.checkout.ShippingItem2
import app.checkout4.PaymentSelection as CheckoutIntent
import app.core.ext.isPackageInstalled
import app.delivery.format.formatDelivery
import app.checkout.bridge.enableClick as bindClickAction
import app.checkout.bridge.navigateToDelivery as navigateToLogisticOptions
import app.checkout.bridge.navigateToOrder as navigateToPaymentSetup
import app.checkout.bridge.navigateToPix as navigateToPixPayment
import app.checkout.bridge.openPendingPayment as navigateToPaymentConfirmation
import app.checkout.bridge.openPicPay as navigateToRedirect
import app.format2.format
import app.model.AddressItem
import app.model.PaymentMethodItem
import app.base2.BaseActivityContract
import cart.CartItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.checkout.ui.CheckoutFragment
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.widgets.checkoutItem.CheckoutItemView
import com.ellaria.mercadocarne.components.widgets.summary.SummaryView
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import textutils.fromHtml

@Suppress("FunctionName")
fun CheckoutFragment.handlePaymentSelection(
    cartItem: CartItem,
    addressItem: AddressItem,
    shippingItem: ShippingItem2,
    paymentMethodItem: PaymentMethodItem,
    checkoutItem: CheckoutItem,
    orderItem: OrderItem
) {
    // PIX orders use the first authorization app entry; every other method branches on whether
    // checkoutItem carries a redirect URL.
    if (paymentMethodItem.method == PaymentMethodType.PIX) {
        // A null or empty app collection returns here with no call at all, so a PIX order without
        // one does not fall back to the redirect path.
        val appPaymentMethod = checkoutItem.paymentAuthorizationAppCollection?.firstOrNull() ?: return
        navigateToPixPayment(appPaymentMethod, orderItem)
    } else {
        // With a redirect URL, navigateToRedirect gets a callback that later calls
        // navigateToPaymentConfirmation with the same five items; without a URL,
        // navigateToPaymentSetup runs at once.
        checkoutItem.redirectUrl?.let { redirectUrl ->
            navigateToRedirect(redirectUrl) {
                navigateToPaymentConfirmation(
                    cartItem,
                    addressItem,
                    shippingItem,
                    paymentMethodItem,
                    checkoutItem
                )
            }
        } ?: navigateToPaymentSetup(
            cartItem,
            addressItem,
            shippingItem,
            paymentMethodItem,
            checkoutItem
        )
    }
}

@Suppress("FunctionName")
fun CheckoutFragment.bindLogisticOptions(
    deliveryView: CheckoutItemView,
    logisticItems: List<LogisticItem2>
) {
    bindClickAction(deliveryView) {
        // The picked logistic item is not bound to the row here; it is passed to viewModel as a
        // SelectedShipping intent.
        navigateToLogisticOptions(logisticItems) { logisticItem ->
            viewModel.onIntent(CheckoutIntent.SelectedShipping(logisticItem))
        }
    }
}

@Suppress("FunctionName")
fun CheckoutFragment.bindAddressDescription(addressView: CheckoutItemView, addressItem: AddressItem) {
    addressView.setDescription(
        addressItem.format()
    )
}

@Suppress("FunctionName")
fun CheckoutFragment.bindPaymentMethod(paymentView: CheckoutItemView, buttonView: ActionButton, paymentMethodItem: PaymentMethodItem) {
    // Every branch sets both the description and the button colour, so switching methods never
    // leaves the previous method's colour on the button.
    when (paymentMethodItem.method) {
        PaymentMethodType.PICPAY -> {
            paymentView.setDescription(getString(R.string.label_payment_method_picpay))

            // A detached fragment has a null context, and that case counts as not installed.
            val isPicPayInstalled = context?.packageManager?.isPackageInstalled("com.picpay") ?: false
            // Starts from the uninstalled note and switches only when the package check returned
            // true.
            var messageResId = R.string.label_payment_method_picpay_uninstalled_note
            if (isPicPayInstalled) {
                messageResId = R.string.label_payment_method_picpay_installed_note
            }
            paymentView.setNote(getString(messageResId))
            buttonView.setButtonBackgroundColorRes(R.color.support_green)
        }
        PaymentMethodType.PIX -> {
            paymentView.setDescription(getString(R.string.label_payment_method_pix))
            val messageResId = R.string.label_payment_method_pix_note
            // A plain note from an earlier PICPAY binding would take precedence, so it is blanked.
            paymentView.setNote("")
            paymentView.setSpannedNote(getString(messageResId).fromHtml())
            buttonView.setButtonBackgroundColorRes(R.color.support_green)
        }
        else -> {
            // Keeps the last four characters, so "4111111111111234" gives "1234". A shorter number
            // is used whole, and an empty one gives an empty string.
            val creditCardNumber = paymentMethodItem.number.takeLast(4)
            paymentView.setDescription(
                getString(R.string.label_payment_method_creditcard, creditCardNumber)
            )
            // Blanks both notes so one set by an earlier PICPAY or PIX binding does not stay on the
            // card row.
            paymentView.setNote("")
            paymentView.setSpannedNote(null)
            buttonView.setButtonBackgroundColorRes(R.color.main_dark_grey)
        }
    }
}

@Suppress("FunctionName")
fun CheckoutFragment.bindDelivery(deliveryView: CheckoutItemView, summaryView: SummaryView, deliveryLabel: ShippingItem2?) {
    // A null deliveryLabel gives an empty description and a shipping value of 0.0.
    deliveryView.setDescription(
        deliveryLabel?.let { it.formatDelivery() } ?: ""
    )
    // The shipping price is given in cents
    summaryView.setShippingValue(
        deliveryLabel?.price?.toDouble()?.div(100) ?: 0.0
    )
}

@Suppress("FunctionName")
fun CheckoutFragment.showMessage(contract: BaseActivityContract?, message: String) {
    // With a null contract, the message is dropped without any error.
    contract?.showMessage(message)
}

@Suppress("FunctionName")
fun CheckoutFragment.setLoading(contract: BaseActivityContract?, isLoading: Boolean) {
    // The loading flag starts or stops the host's loading animation directly.
    contract?.setLoadingAnimationVisible(isLoading)
}

@Suppress("FunctionName")
fun CheckoutFragment.bindButtonEnabled(buttonView: ActionButton, enabled: Boolean) {
    buttonView.setButtonEnabled(enabled)
}


@Suppress("FunctionName")
fun CheckoutFragment.enableCheckoutViews(
    addressView: CheckoutItemView,
    deliveryView: CheckoutItemView,
    paymentView: CheckoutItemView,
    buttonView: ActionButton) {
    // Unlocks all three rows and hides the action button, so the rows and the button are always in
    // opposite states.
    addressView.setEnabled(true)
    deliveryView.setEnabled(true)
    paymentView.setEnabled(true)
    buttonView.hide()
}

@Suppress("FunctionName")
fun CheckoutFragment.disableCheckoutViews(
    addressView: CheckoutItemView,
    deliveryView: CheckoutItemView,
    paymentView: CheckoutItemView,
    buttonView: ActionButton) {
    // Locks all three rows and shows the button, reversing each step of enableCheckoutViews.
    addressView.setEnabled(false)
    deliveryView.setEnabled(false)
    paymentView.setEnabled(false)
    buttonView.show()
}
