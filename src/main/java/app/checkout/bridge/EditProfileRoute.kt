/*
 * Holds the deep link path for the profile edit screen.
 */
package app.checkout.bridge

internal object EditProfileRoute : () -> String {
    override fun invoke(): String = "/profile/edit"
}
