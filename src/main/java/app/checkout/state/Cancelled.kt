/*
 * Declares a stateless singleton case of the sealed CheckoutState hierarchy.
 */
package app.checkout.state

object Cancelled : CheckoutState()
