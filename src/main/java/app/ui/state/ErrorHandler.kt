package app.ui.state

interface ErrorHandler {
    /**
     * Called after collectStates to report a failure it caught.
     */
    suspend fun handleError(onError: suspend (Throwable)->Unit)
}
