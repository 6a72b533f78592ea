/*
 * Error view state that is compared by message only.
 */
package app.state2

/**
 * Two instances with equal messages are equal, including when both are null, and a null message
 * hashes to 0.
 */
final class ErrorState(val message: String?) : ViewState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Error(message=$message)"
    }
}
