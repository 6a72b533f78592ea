/*
 * UI state for a payment failure, holding a nullable message.
 */
package app.category.list

data class PaymentError(val message: String?) : UiState() {
    override fun toString(): String = "Error(message=$message)"
}
