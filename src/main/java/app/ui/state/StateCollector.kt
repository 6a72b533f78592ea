/*
 * Offers one success handler under several infix names, and each alias forwards to onSuccess. The
 * ErrorHandler that comes back then takes the error callback.
 */
package app.ui.state

interface StateCollector<T, A : UiEvent> {
    suspend infix fun onSuccess(onState: suspend (T) -> Unit): ErrorHandler

    suspend infix fun onResult(onState: suspend (T) -> Unit): ErrorHandler = onSuccess(onState)

    suspend infix fun onEach(onState: suspend (T) -> Unit): ErrorHandler = onSuccess(onState)

    suspend infix fun then(onState: suspend (T) -> Unit): ErrorHandler = onSuccess(onState)

    suspend fun collect(onState: suspend (T) -> Unit): ErrorHandler = onSuccess(onState)

    suspend infix fun ifSuccess(onState: suspend (T) -> Unit): ErrorHandler = onSuccess(onState)
}
