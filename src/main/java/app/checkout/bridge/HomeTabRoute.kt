/*
 * Holds the home tab path used as the Pix screen's parent.
 */
package app.checkout.bridge

internal object HomeTabRoute : () -> String {
    override fun invoke(): String = "home"
}
