/*
 * Checkout event for a pending checkout, a single shared instance.
 */
package app.checkout3

object CheckoutPending : CheckoutEvent() {
}
