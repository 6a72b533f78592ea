/*
 * Declares a single run operation that takes no arguments and returns nothing.
 */
package app.ui.state

interface Callback {
    fun run()
}
