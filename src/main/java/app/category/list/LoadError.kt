/*
 * UI state for a load failure, holding a nullable message.
 */
package app.category.list

data class LoadError(val message: String?) : UiState() {
    override fun toString(): String = "Error(message=$message)"
}
