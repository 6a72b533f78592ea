package app.ui.state

import app.data2.DataSource
import kotlin.coroutines.cancellation.CancellationException

open class ActionCollector<T, A : UiEvent>(
    private val emitter: DataSource<T>,
    private val action: A
) : StateCollector<T, A>, ErrorHandler {

    private var error: Exception? = null

    /**
     * Throws only on cancellation. A failure from getOrThrow or onState is stored, and the returned handler
     * reports it later.
     */
    override suspend fun onSuccess(onState: suspend (T) -> Unit): ErrorHandler {
        try {
            emitter.getOrThrow().let { onState(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            this.error = e
        }
        return this
    }

    override suspend fun onError(onError: suspend (Throwable) -> Unit) {
        // Does nothing when collection succeeded or onSuccess was never called.
        error?.let { onError(it) }
    }
}
