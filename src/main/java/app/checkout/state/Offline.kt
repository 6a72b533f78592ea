/*
 * Singleton CheckoutState case that carries no data and no behaviour.
 */
package app.checkout.state

object Offline : CheckoutState()
