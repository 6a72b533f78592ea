/*
 * Stateless object extending CheckoutState; every reference points to the same instance.
 */
package app.checkout.state

object Empty : CheckoutState()
