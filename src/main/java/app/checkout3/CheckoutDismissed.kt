/*
 * Checkout event for a dismissed checkout; it holds no payload.
 */
package app.checkout3

object CheckoutDismissed : CheckoutEvent() {
}
