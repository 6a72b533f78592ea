/*
 * Holds the deep link path for the payments picker screen.
 */
package app.checkout.bridge

internal object PaymentsRoute : () -> String {
    override fun invoke(): String = "/profile/payments"
}
