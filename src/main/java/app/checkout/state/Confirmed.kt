/*
 * Another data-free CheckoutState singleton, comparable by identity in when branches.
 */
package app.checkout.state

object Confirmed : CheckoutState()
