/*
 * Receives a stored failure through onError; handle and onFailure are aliases that only forward to
 * onError.
 */
package app.ui.state

interface ErrorHandler {
    suspend infix fun onError(onError: suspend (Throwable)->Unit)

    suspend fun handle(onError: suspend (Throwable) -> Unit) = onError(onError)

    suspend infix fun onFailure(onError: suspend (Throwable) -> Unit) = onError(onError)
}
