/*
 * Data-free CheckoutState object distinct from PaymentSelection.Pending elsewhere in the code.
 */
package app.checkout.state

object Pending : CheckoutState()
