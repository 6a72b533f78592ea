/*
 * Adapts a DataSource to a Flow of UiError states by routing each Data item on its kind.
 */
package app.core.ext

import app.base2.UiAction
import app.base2.UiError
import app.data2.Data
import app.data2.DataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Each value the source delivers goes to success; a failure goes to failed, once, and ends the
 * flow.
 */
@JvmName("emitOutcome")
suspend fun <T, A : UiAction, S : UiError> DataSource<T>.emit(
    action: A,
    success: suspend (FlowCollector<S>, T) -> Unit,
    failed: suspend (FlowCollector<S>, Throwable) -> Unit,
): Flow<S> = flow {
    // Marks an error thrown by success, so the outer catch rethrows it rather than reporting it as
    // a source failure.
    var downstream: Throwable? = null
    try {
        collectEach { data ->
            when (data) {
                is Data.Success -> try {
                    success(this, data.data)
                } catch (e: Throwable) {
                    downstream = e
                    throw e
                }
                is Data.Error -> throw data.error
            }
        }
    } catch (e: Exception) {
        // Rethrowing CancellationException keeps coroutine cancellation working. The error thrown
        // for a Data.Error is passed to failed here.
        if (e is CancellationException || e === downstream) throw e
        failed(this, e)
    }
}
