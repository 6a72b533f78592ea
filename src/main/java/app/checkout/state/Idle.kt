/*
 * Stateless CheckoutState object, usable as a branch in exhaustive when.
 */
package app.checkout.state

object Idle : CheckoutState()
