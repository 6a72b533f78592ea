/*
 * Data-free CheckoutState singleton, compared by identity rather than by value.
 */
package app.checkout.state

object Error : CheckoutState()
