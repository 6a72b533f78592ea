/*
 * Returns the fixed tag "home", which the empty-history button gives to the deep link navigator.
 */
package app.history.ui

internal object HomeTagSupplier : () -> String {
    override fun invoke(): String = "home"
}
