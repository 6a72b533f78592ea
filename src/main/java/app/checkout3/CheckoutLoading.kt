/*
 * Checkout event marking a checkout in progress; carries no payload.
 */
package app.checkout3

object CheckoutLoading : CheckoutEvent() {
}
