/*
 * Checkout event for an empty checkout, kept as a single object.
 */
package app.checkout3

object CheckoutEmpty : CheckoutEvent() {
}
