/*
 * UI state for a card failure, holding a nullable message.
 */
package app.category.list

data class CardError(val message: String?) : UiState() {
    override fun toString(): String = "Error(message=$message)"
}
