/*
 * Stateless CheckoutState object carrying no payload, shared as one instance.
 */
package app.checkout.state

object Timeout : CheckoutState()
