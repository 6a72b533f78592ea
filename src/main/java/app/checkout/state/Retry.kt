/*
 * Stateless singleton of CheckoutState, identified only by its type.
 */
package app.checkout.state

object Retry : CheckoutState()
