/*
 * Holds the home path used as parent of the order screen.
 */
package app.checkout.bridge

internal object HomeRoute : () -> String {
    override fun invoke(): String = "/home"
}
