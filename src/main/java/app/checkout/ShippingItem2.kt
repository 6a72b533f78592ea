package app.checkout

/**
 * The name the checkout, delivery and payment screens give the chosen delivery slot.
 */
typealias ShippingItem2 = ShippingItem
