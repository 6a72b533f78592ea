/*
 * Bundles the cart, address, shipping, payment, checkout and order items into one checkout event.
 */
package app.checkout3

import app.checkout.CheckoutItem
import app.checkout.ShippingItem
import app.model.AddressItem
import app.model.PaymentMethodItem
import cart.CartItem
import com.ellaria.mercadocarne.client.features.history.model.OrderItem

/**
 * Data class, so equality and copy cover all six items.
 */
data class Checkout( val cartItem: CartItem, val addressItem: AddressItem, val shippingItem: ShippingItem, val paymentMethodItem: PaymentMethodItem, val checkoutItem: CheckoutItem, val orderItem: OrderItem) : CheckoutEvent()
