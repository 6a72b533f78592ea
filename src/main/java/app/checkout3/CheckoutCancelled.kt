/*
 * Checkout event for a cancelled checkout, carrying no data at all.
 */
package app.checkout3

object CheckoutCancelled : CheckoutEvent() {
}
