/*
 * Error state with an optional message; its toString text matches ErrorMessage's.
 */
package app.state5

data class ErrorText(val message: String?):UiState() {
    override fun toString(): String = "Error(message=$message)"
}
