/*
 * Singleton CheckoutState case holding no payload beyond its type.
 */
package app.checkout.state

object Expired : CheckoutState()
