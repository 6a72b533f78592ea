/*
 * Error state with an optional message; its toString text matches ErrorText's.
 */
package app.state5

data class ErrorMessage(val message: String?) : UiState() {
    override fun toString(): String = "Error(message=$message)"
}
