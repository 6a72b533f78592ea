/*
 * One shared CheckoutState instance with no properties of its own.
 */
package app.checkout.state

object Loading : CheckoutState()
