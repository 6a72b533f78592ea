package app.extensions

import app.base2.UiAction
import app.base2.UiError
import app.data2.DataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [app.core.ext.emit] with the source named `source`.
 */
suspend fun <T, A : UiAction, S : UiError> emit(
    source: DataSource<T>?,
    action: A,
    onLoading: (suspend FlowCollector<in S>.() -> Unit)? = null,
    onSuccess: (suspend FlowCollector<in S>.(T) -> Unit)? = null,
    onError: (suspend FlowCollector<in S>.(Throwable) -> Unit)? = null,
): Flow<S> = app.core.ext.emit(source, action, onLoading, onSuccess, onError)
