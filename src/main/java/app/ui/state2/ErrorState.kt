package app.ui.state2

/**
 * Error state with an optional message
 */
internal data class ErrorState(val message: String?) : UiState() {
    /**
     * Shares the "Error(" prefix with ActionErrorState but has no view field.
     */
    override fun toString() = "Error(message=$message)"
}
