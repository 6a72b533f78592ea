/*
 * UI state for a service failure, holding a nullable message.
 */
package app.category.list

data class ServiceError(val message: String?) : UiState() {
    override fun toString(): String = "Error(message=$message)"
}
