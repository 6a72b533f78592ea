/*
 * Events describing checkout selections: data-free singletons for states without a value, and data
 * classes that carry the chosen address, shipping, payment method or validation text.
 */
package app.checkout4

import app.checkout.ShippingItem
import app.model.AddressItem
import app.model.PaymentMethodItem
import app.ui.state.UiEvent

/**
 * Implements UiEvent as an interface, whereas the state classes extend UiError.
 */
sealed class PaymentSelection : UiEvent {
    object NoSelection : PaymentSelection()
    object Pending : PaymentSelection()
    object Unselected : PaymentSelection()

    data class SelectedAddress(val address: AddressItem) : PaymentSelection()
    /**
     * Unlike the other selected cases, shipping is nullable, so it can be emitted without an item.
     */
    data class SelectedShipping(val shipping: ShippingItem?) : PaymentSelection()
    data class SelectedPaymentMethod(val paymentMethod: PaymentMethodItem) :
        PaymentSelection()

    data class SelectedPaymentValidation(val validation: String) :
        PaymentSelection()
    object Cleared : PaymentSelection()
}
