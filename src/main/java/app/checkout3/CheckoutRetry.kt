/*
 * Checkout event asking for a retry; it holds no data.
 */
package app.checkout3

object CheckoutRetry : CheckoutEvent()
