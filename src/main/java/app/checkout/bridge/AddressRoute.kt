/*
 * Holds the deep link path for the profile address screen.
 */
package app.checkout.bridge

internal object AddressRoute : () -> String {
    override fun invoke(): String = "/profile/address"
}
