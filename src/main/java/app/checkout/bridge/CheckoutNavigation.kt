/*
 * Navigation helpers for CheckoutFragment. Six of them build a deep link with DeepLinkFactory from
 * a route object or inline path and use the hosting activity as context. Some also attach a Bundle
 * of extras, a parent route, or a result handler. The address, delivery and payments pickers read
 * their answer from the "EXTRA_DATA" key of the returned Bundle and pass it on only after mapping
 * succeeds. The order, Pix and pending-payment flows hand the collected checkout data to the next
 * screen, and openPicPay leaves the app through DeepLinkActivity.
 */
package app.checkout.bridge

import android.net.Uri
import android.os.Bundle
import android.content.Intent
import androidx.navigation.fragment.findNavController
import app.cart.mapper.toLogisticItem
import app.checkout.CheckoutItem
import app.checkout.LogisticItem as LogisticItem2
import app.checkout.PaymentAuthorizationItem
import app.checkout.ShippingItem2
import app.checkout.creditcard.CreditCardValidationFragment
import app.core.ext.formatCurrency
import app.core.ext.formatDate
import app.core.ext.isPackageInstalled
import app.dialog3.DialogFactory
import app.dialog3.Dismissible
import app.mapper.fromRequestAddress
import app.mapper.toShippingInfoItem
import app.mapper.toProductItemFromOrder
import app.model.AddressItem
import app.model.PaymentMethodItem
import app.order.totals.OrderTotals
import cart.CartItem
import com.ellaria.easypay.features.cart.model.ShippingInfo
import com.ellaria.easypay.features.checkout.model.RequestAddress
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.checkout.ui.CheckoutFragment
import com.ellaria.mercadocarne.client.features.deeplink.DeepLinkActivity
import com.ellaria.mercadocarne.client.features.history.model.OrderItem
import com.ellaria.mercadocarne.client.features.history.ui.detail.OrderStatus
import com.ellaria.mercadocarne.client.features.history.ui.detail.TrackingStep
import com.ellaria.mercadocarne.client.features.payments.pending.ui.PicPayPendingPaymentActivity
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import deeplink.DeepLinkFactory
import java.util.Date

fun CheckoutFragment.navigateToAddress(onResult: (AddressItem) -> Unit) {
    DeepLinkFactory.fromAbsoluteUri(AddressRoute)
        .withContext { requireActivity() }
        .onResult {
            // If the Bundle lacks a RequestAddress, or fromRequestAddress yields null, onResult is
            // never called and the result is silently dropped.
            it.getParcelable<RequestAddress>("EXTRA_DATA")?.let { requestAddress ->
                requestAddress.fromRequestAddress()?.let { address ->
                    onResult(address)
                }
            }
        }
}

fun CheckoutFragment.navigateBack() {
    findNavController().navigateUp()
}

fun CheckoutFragment.showCreditCardDialog(
    paymentMethodType: PaymentMethodType,
    onDismiss: (Dismissible) -> Unit,
    onShown: (Dismissible) -> Unit
) {
    // Committing a dialog after the fragment's state is saved throws, so the dialog is skipped in
    // that case or when detached; neither onDismiss nor onShown runs then.
    if (isAdded && !parentFragmentManager.isStateSaved) {
        // The fragment itself is passed to the validation fragment together with the payment
        // method type.
        val fragment = CreditCardValidationFragment.newInstance(paymentMethodType, this)
        DialogFactory
            .createFragmentDialog(fragment)
            .setOnDismissListener(onDismiss)
            .show(parentFragmentManager, onShown)
    }
}

fun CheckoutFragment.navigateToDelivery(
    logisticItems: List<LogisticItem2>,
    onResult: (ShippingItem2) -> Unit
) {
    // Each checkout LogisticItem is converted with toLogisticItem and stored as an ArrayList under
    // "delivery", the key the delivery screen receives.
    val bundle = Bundle().apply {
        putParcelableArrayList(
            "delivery",
            ArrayList(logisticItems.map { it.toLogisticItem() })
        )
    }

    DeepLinkFactory.fromAbsoluteUri(DeliveryRoute)
        .withExtras { bundle }
        .withContext { requireActivity() }
        .onResult {
            // A missing ShippingInfo, or a null result from toShippingInfoItem, leaves onResult
            // uncalled.
            it.getParcelable<ShippingInfo>("EXTRA_DATA")?.let { shippingInfo ->
                shippingInfo.toShippingInfoItem()?.let { shipping ->
                    onResult(shipping)
                }
            }
        }
}

fun CheckoutFragment.navigateToOrder(
    cartItem: CartItem,
    addressItem: AddressItem,
    shippingItem: ShippingItem2,
    paymentMethodItem: PaymentMethodItem,
    checkoutItem: CheckoutItem
) {
    // The path embeds the order id, and HomeRoute is set as parent, so leaving the order screen
    // goes to home rather than back into checkout.
    DeepLinkFactory.fromAbsoluteUri { "/profile/order/${checkoutItem.orderId}" }
        .withParent(HomeRoute)
        .withExtras {
            // Builds a freshly created order locally from the cart and checkout data, dated now,
            // with empty tracking and no delivery channel or payment data.
            val order = OrderItem(
                id = checkoutItem.orderId,
                date = Date().formatDate(),
                items = cartItem.items.size,
                currentStatus = TrackingStep.ORDER_CREATED.apiValue,
                status = OrderStatus.INVOICED to getString(
                    R.string.label_order_requested
                ),
                value = "${(OrderTotals.totalAmount(cartItem) / 100.0).formatCurrency()}",
                products = cartItem.items.map { it.toProductItemFromOrder() },
                summary = cartItem.summary,
                total = OrderTotals.totalAmount(cartItem) / 100.0,
                isOnline = true,
                tracking = emptyList(),
                addressItem = addressItem,
                deliveryChannel = null,
                paymentData = null
            )
            // The next screen reads these four keys, so renaming one here breaks it there.
            Bundle().apply {
                putParcelable("EXTRA_ORDER_ITEM", order)
                putParcelable("EXTRA_ORDER_SHIPPING", shippingItem)
                putParcelable("EXTRA_ORDER_PAYMENT", paymentMethodItem)
                putParcelable("EXTRA_ORDER_CHECKOUT", checkoutItem)
            }
        }
        .withContext {
            requireActivity()
        }
}

fun CheckoutFragment.navigateToPayments(onResult: (PaymentMethodItem) -> Unit) {
    DeepLinkFactory.fromAbsoluteUri(PaymentsRoute)
        .withContext { requireActivity() }
        .onResult {
            // The picked PaymentMethodItem needs no mapping and is forwarded as is; a missing
            // extra means no callback.
            it.getParcelable<PaymentMethodItem>("EXTRA_DATA")?.let(onResult)
        }
}

fun CheckoutFragment.openPendingPayment(
    cartItem: CartItem,
    addressItem: AddressItem,
    shippingItem: ShippingItem2,
    paymentMethodItem: PaymentMethodItem,
    checkoutItem: CheckoutItem
) {
    // finish only schedules the activity to close, so it can still start the pending-payment
    // screen, and checkout is not left on the back stack.
    val activity = requireActivity()
    activity.finish()
    activity.startActivity(
        PicPayPendingPaymentActivity.createIntent(
            requireContext(),
            cartItem,
            addressItem,
            shippingItem,
            paymentMethodItem,
            checkoutItem
        )
    )
}

fun CheckoutFragment.openPicPay(url: String, callback: (Bundle?) -> Unit) {
    val packageManager = requireContext().packageManager
    // The "com.picpay" package is checked so the payment URL is opened only when the app can
    // handle it.
    val intent = if (packageManager.isPackageInstalled("com.picpay")) {
        Intent(Intent.ACTION_VIEW, Uri.parse(url))
    } else {
        // PicPay is not installed: send the user to its store page instead
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=com.picpay")
        )
    }

    // A result is forwarded to callback, and a cancel reaches callback as null, so callers must
    // handle null.
    DeepLinkActivity
        .open(requireContext(), viewLifecycleOwner, intent)
        .onResult(callback)
        .onCancel { callback.invoke(null) }
}

fun CheckoutFragment.navigateToPix(
    paymentAuthorizationItem: PaymentAuthorizationItem,
    orderItem: OrderItem
) {
    // The Pix screen reads the payment authorization and order under these extra keys, with
    // HomeTabRoute as its parent.
    DeepLinkFactory.fromAbsoluteUri(PixRoute)
        .withParent(HomeTabRoute)
        .withExtras {
            Bundle().apply {
                putParcelable("extraPaymentAuthorization", paymentAuthorizationItem)
                putParcelable("extraOrder", orderItem)
            }
        }
        .withContext { requireActivity() }
}

fun CheckoutFragment.openProfileEdit() {
    DeepLinkFactory.fromAbsoluteUri(EditProfileRoute)
        .withContext { requireActivity() }
}
