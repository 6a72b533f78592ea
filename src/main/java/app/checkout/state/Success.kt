/*
 * CheckoutState singleton without fields, matched by type in when expressions.
 */
package app.checkout.state

object Success : CheckoutState()
