/*
 * Checkout event for a skipped checkout, kept as one object.
 */
package app.checkout3

object CheckoutSkipped : CheckoutEvent()
