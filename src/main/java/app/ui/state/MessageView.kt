/*
 * Declares separate display methods for plain messages and for error messages.
 */
package app.ui.state

interface MessageView {
    fun showMessage(message: String)
    fun showError(message: String)
}
