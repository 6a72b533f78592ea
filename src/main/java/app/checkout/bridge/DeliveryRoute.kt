/*
 * Holds the deep link path for the checkout delivery screen.
 */
package app.checkout.bridge

internal object DeliveryRoute : () -> String {
    override fun invoke(): String = "/checkout/delivery"
}
