/*
 * Checkout event wrapping one ShippingItem for delivery reporting purposes.
 */
package app.checkout3

import app.checkout.ShippingItem

data class DeliveryAnalytics(val data: ShippingItem) : CheckoutEvent()
