/*
 * Checkout event for a completed checkout; a single shared instance.
 */
package app.checkout3

object CheckoutCompleted : CheckoutEvent() {
}
