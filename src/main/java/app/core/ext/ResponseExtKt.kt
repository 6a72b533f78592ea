package app.core.ext

import app.base2.UiError
import app.data2.DataBox
import com.ellaria.mercadocarne.core.service.network.exceptions.NetworkException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal suspend inline fun <T, R : UiError> emitResponse(
    result: DataBox<T>,
    noinline onLoading: (suspend FlowCollector<R>.() -> Unit)? = null,
    noinline onSuccess: (suspend FlowCollector<R>.(T) -> Unit)? = null,
    noinline onError: (suspend FlowCollector<R>.(throwable: Throwable) -> Unit)? = null
) = flow {
    // Runs before the result is inspected, so it runs even when the result holds an error.
    onLoading?.invoke(this)

    // With neither value nor error, only onLoading runs.
    when {
        result.value != null -> {
            onSuccess?.invoke(this, result.value!!)
        }
        result.error != null -> {
            // Thrown so that catch below routes it to onError.
            throw result.error!!
        }
        else -> {
            // no-op
        }
    }
}.catch { throwable ->
    if (throwable is NetworkException) {
        handleNetworkException(throwable) { onError?.invoke(this, it) }
    } else {
        invokeErrorCallback(throwable) { onError?.invoke(this, it) }
    }
}

/**
 * The same, called on the box itself.
 */
@JvmName("emitBoxResponse")
internal suspend inline fun <T, R : UiError> DataBox<T>.emitResponse(
    noinline onLoading: (suspend FlowCollector<R>.() -> Unit)? = null,
    noinline onSuccess: (suspend FlowCollector<R>.(T) -> Unit)? = null,
    noinline onError: (suspend FlowCollector<R>.(throwable: Throwable) -> Unit)? = null
) = emitResponse(this, onLoading, onSuccess, onError)

// The same, with the box passed first.
@JvmName("transformDataOf")
internal suspend inline fun <T, R> transformData(result: DataBox<T>, noinline block: suspend (T) -> R): R =
    result.transformData(block)

internal suspend inline fun <T, R> DataBox<T>.transformData(
    noinline block: suspend (T) -> R
): R =  block.invoke(getOrThrow())
