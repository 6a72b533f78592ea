package app.core.ext

import app.base2.UiAction
import app.base2.UiError
import app.data2.Data
import app.data2.DataBox
import app.data2.DataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Hands each value the source delivers to onError for the caller to judge, calls onSuccess when
 * the source ends without a value, and onException (once, then stops) when the source fails.
 */
suspend fun <T, A : UiAction, S : UiError> DataSource<T>.emit(
    action: A,
    onSuccess: suspend (FlowCollector<S>) -> Unit,
    onError: suspend (FlowCollector<S>, T) -> Unit,
    onException: suspend (FlowCollector<S>, Throwable) -> Unit,
): Flow<S> = flow {
    var delivered = false
    var downstream: Throwable? = null
    try {
        collectEach { data ->
            when (data) {
                is Data.Success -> {
                    delivered = true
                    try {
                        onError(this, data.data)
                    } catch (e: Throwable) {
                        downstream = e
                        throw e
                    }
                }
                is Data.Error -> throw data.error
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException || e === downstream) throw e
        onException(this, e)
        return@flow
    }
    if (!delivered) onSuccess(this)
}

/**
 * The same for a single result: its value goes to onError, an empty box to onSuccess and its
 * error to onException.
 */
suspend fun <T, A : UiAction, S : UiError> DataBox<T>.emit(
    action: A,
    onSuccess: suspend (FlowCollector<S>) -> Unit,
    onError: suspend (FlowCollector<S>, T) -> Unit,
    onException: suspend (FlowCollector<S>, Throwable) -> Unit,
): Flow<S> = flow {
    val failure = error
    val data = value
    when {
        failure != null -> onException(this, failure)
        data != null -> onError(this, data)
        else -> onSuccess(this)
    }
}
