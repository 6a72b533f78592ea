/*
 * Holds the deep link path for the checkout Pix screen.
 */
package app.checkout.bridge

internal object PixRoute : () -> String {
    override fun invoke(): String = "/checkout/pix"
}
