/*
 * Singleton CheckoutState case with no fields, shared as one instance.
 */
package app.checkout.state

object Declined : CheckoutState()
