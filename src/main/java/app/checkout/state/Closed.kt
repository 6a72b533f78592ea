/*
 * Stateless singleton case of CheckoutState, carrying no data of its own.
 */
package app.checkout.state

object Closed : CheckoutState()
