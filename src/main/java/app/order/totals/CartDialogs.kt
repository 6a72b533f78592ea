/*
 * Shows the cart screen's dialogs and starts deep-link navigation from a CartFragment. A
 * file-level currentDialog links the dialog functions: each one first dismisses whatever dialog is
 * stored there, then saves the new dialog in the show callback. Listeners inside the dialog
 * content close the dialog through that same variable. The local handled and success flags keep
 * the dialog's dismiss listener from reporting a second outcome after a listener method has
 * already reported one.
 */
package app.order.totals

import app.cart.CartItemFragment
import app.cart.RemoveProductDialog
import app.dialog3.Dismissible
import app.dialog3.DialogFactory
import app.voucher.VoucherFragment
import cart.CartItem
import cart.CartProductItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.cart.ui.CartFragment
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import deeplink.DeepLinkFactory

/**
 * Written by each show callback in this file and dismissed at the start of the next dialog
 * function. It is declared at file level, so every CartFragment shares it.
 */
private var currentDialog: Dismissible? = null

internal fun CartFragment.navigateToCheckout() {
    DeepLinkFactory.navigator
        .path { "/checkout" }
        .context { requireContext() }
}

/**
 * When both buttons close the dialog, onClear runs before the primary button's dismiss. Cancel
 * only closes the dialog.
 */
internal fun CartFragment.showClearCartDialog(onClear: () -> Unit) {
    currentDialog?.dismiss()
    DialogFactory.createAlert(
        title = getString(R.string.cart_clear_title),
        message = getString(R.string.cart_clear_description),
        cancelable = true
    )
        .withPrimaryButton(getString(R.string.cart_clear_button)) { dialog ->
            onClear()
            dialog.dismiss()
        }
        .withTertiaryButton(getString(R.string.btn_cancel)) { it.dismiss() }
        .show(parentFragmentManager) { currentDialog = it }
}

internal fun CartFragment.navigateToHome() {
    // Unlike the other navigations here, this one also sets "/home" as its fallback path.
    DeepLinkFactory.navigator
        .path { "/home" }
        .fallback { "/home" }
        .context { requireContext() }
}

internal fun CartFragment.navigateToProduct(id: String) {
    DeepLinkFactory.navigator
        .path { "/product/$id" }
        .context { requireContext() }
}

internal fun CartFragment.showRemoveProductDialog(
    cartProductItem: CartProductItem,
    onRemove: () -> Unit,
    onCancel: () -> Unit
) {
    currentDialog?.dismiss()
    // Set once a listener path has reported, so the dismiss listener does not report a cancel again
    var handled = false
    // Both listener methods report through their own callback and then close the dialog through
    // currentDialog, which the show callback below has set to this dialog.
    val fragment = RemoveProductDialog.newInstance(cartProductItem, object : RemoveProductDialog.RemoveListener {
        override fun onConfirm() {
            handled = true
            onRemove()
            currentDialog?.dismiss()
        }

        override fun onDismiss() {
            handled = true
            onCancel()
            currentDialog?.dismiss()
        }
    })
    // The dismiss listener calls onCancel only when neither onConfirm nor onDismiss has run. This
    // way every close reports exactly one outcome.
    DialogFactory.createFragmentDialogWithFlag(
        fragment,
        false,
        false
    )
        .setOnDismissListener { dialog ->
            if (!handled) onCancel()
            dialog.dismiss()
        }
        .show(parentFragmentManager) { currentDialog = it }
}

internal fun CartFragment.showUpdateQuantityDialog(
    cartProductItem: CartProductItem,
    onUpdate: (Int) -> Unit
) {
    currentDialog?.dismiss()
    // The quantity fragment reports the new count to onUpdate and then closes its own dialog. No
    // cancel outcome is reported.
    val fragment = CartItemFragment.FACTORY.create(
        cartProductItem,
        object : CartItemFragment.QuantityChangeListener {
            override fun onCountChanged(count: Int) {
                onUpdate(count)
                currentDialog?.dismiss()
            }
        }
    )
    DialogFactory.createFragmentDialogWithFlag(
        fragment,
        false,
        false
    )
        .setOnDismissListener { it.dismiss() }
        .show(parentFragmentManager) { currentDialog = it }
}

internal fun CartFragment.showVoucherDialog(
    onVoucherAddedBlock: (CartItem) -> Unit,
    onDismissBlock: () -> Unit
) {
    currentDialog?.dismiss()
    // Set once a voucher was applied, so closing the dialog does not report a plain dismiss
    var success = false
    // The fragment's onDismiss only closes the dialog. The plain-dismiss report comes from the
    // dismiss listener below, and it is skipped once onCouponApplied has set success.
    val fragment = VoucherFragment().apply {
        setListener(object : VoucherFragment.Listener {
            override fun onCouponApplied(cartItem: CartItem) {
                success = true
                onVoucherAddedBlock(cartItem)
                currentDialog?.dismiss()
            }

            override fun onDismiss() {
                currentDialog?.dismiss()
            }
        })
    }
    DialogFactory.createFragmentDialogWithFlag(fragment, true, false)
        .setOnDismissListener { if (!success) onDismissBlock() }
        .setOnButtonClickListener {
            // The support dialog is shown on its own and is never stored in currentDialog, so the
            // next dialog function does not dismiss it.
            DialogFactory.createFragmentDialog(SupportFragment(), true)
                .show(parentFragmentManager)
        }.show(parentFragmentManager) { currentDialog = it }
}
