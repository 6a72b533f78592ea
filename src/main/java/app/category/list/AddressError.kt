/*
 * UI state for an address failure, holding a nullable message.
 */
package app.category.list

data class AddressError(val message: String?) : UiState() {
    override fun toString(): String = "Error(message=$message)"
}
