/*
 * Carries an optional error message and prints itself as Error.
 */
package ui.state

data class ErrorState(
    val message: String?,
) : ViewState() {
    override fun toString(): String = "Error(message=$message)"
}
