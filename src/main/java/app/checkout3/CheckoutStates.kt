package app.checkout3

import app.checkout.LogisticItem
import app.checkout.ShippingItem
import app.model.AddressItem
import app.model.PaymentMethodItem
import cart.CartItem

/** The cart as loaded or as the server answered a selection. */
data class CheckoutCartLoaded(val cart: CartItem) : CheckoutEvent()

data class CheckoutAddress(val address: AddressItem) : CheckoutEvent()

/** The delivery options the cart's address offers, one group per item. */
data class CheckoutLogisticOptions(val options: List<LogisticItem>) : CheckoutEvent()

data class CheckoutDelivery(val item: ShippingItem) : CheckoutEvent()

data class CheckoutPayment(val paymentMethod: PaymentMethodItem) : CheckoutEvent()

/** A card payment needs its security code before the order is placed. */
data class CheckoutCvvRequired(val request: PaymentMethodItem) : CheckoutEvent()

/** The security code was given: the order is placed again with it. */
data class CheckoutReset(val code: String) : CheckoutEvent()
