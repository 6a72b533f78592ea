/*
 * Checkout event for the idle state; a single instance with no data.
 */
package app.checkout3

object CheckoutIdle : CheckoutEvent() {
}
