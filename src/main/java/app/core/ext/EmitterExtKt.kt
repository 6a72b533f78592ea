/*
 * Turns a DataSource into a Flow of UI states for a screen, with optional loading, success and
 * error callbacks that emit into the same collector. Success values go to onSuccess, while
 * Data.Error is rethrown so the catch operator treats it like any exception. handleError then
 * sorts failures: session exceptions emit LoginRequired carrying the action, and network
 * exceptions emit a bottom sheet or resource message before onError runs. The nullable-source
 * overload delegates here.
 */
package app.core.ext

import app.base2.BottomSheetError
import app.base2.ShowResourceMessageState
import app.base2.UiAction
import app.base2.UiError
import app.data2.Data
import app.data2.DataSource
import app.checkout.error.CheckoutError as ErrorType
import app.mapper.toErrorType
import com.ellaria.mercadocarne.core.service.network.exceptions.ExpiredSessionException
import com.ellaria.mercadocarne.core.service.network.exceptions.NetworkException
import com.ellaria.mercadocarne.core.service.network.exceptions.UnauthorizedException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Errors from the source and from onLoading or onSuccess all end in handleError, so the returned flow
 * completes instead of throwing.
 */
suspend fun <T, A : UiAction, S : UiError> DataSource<T>.emit(
    action: A,
    onLoading: (suspend FlowCollector<in S>.() -> Unit)? = null,
    onSuccess: (suspend FlowCollector<in S>.(T) -> Unit)? = null,
    onError: (suspend FlowCollector<in S>.(Throwable) -> Unit)? = null,
): Flow<S> =
    flow<S> {
        // Runs before the source is collected, so anything it emits reaches the collector ahead of
        // the first result.
        onLoading?.invoke(this)

        // A Data.Error is thrown instead of emitted, which ends this block and hands the error to
        // catch below.
        this@emit.collectEach { data ->
            when (data) {
                is Data.Success -> onSuccess?.invoke(this, data.data)
                is Data.Error -> throw data.error
            }
        }
    }.catch { handleError(it, action) { error -> onError?.invoke(this@catch, error) } }

// Session errors become a login-required state, network errors a UI error; the callback gets the rest.
private suspend fun <A : UiAction, S : UiError> FlowCollector<in S>.handleError(
    e: Throwable,
    action: A,
    onError: (suspend (Throwable) -> Unit)?,
) {
    // Branches are tested in order, so a throwable matching several types takes the first one.
    when (e) {
        is UnauthorizedException -> emitSessionState(action, isExpired = false)
        is ExpiredSessionException -> emitSessionState(action, isExpired = true)
        is NetworkException -> handleNetworkException(e, onError)
        else -> invokeErrorCallback(e, onError)
    }
}

/**
 * Returns null when no callback is given, otherwise whatever the callback returns.
 */
suspend fun <T> invokeErrorCallback(
    e: Throwable,
    onError: (suspend (Throwable) -> T)?,
): T? = onError?.invoke(e)

/**
 * The cast to S is unchecked, so LoginRequired is emitted whatever S the caller chose.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun <S : UiError, A : UiAction> FlowCollector<in S>.emitSessionState(action: A, isExpired: Boolean) {
    emit(UiError.LoginRequired(action, isExpired) as S)
}

suspend fun <T> FlowCollector<in T>.handleNetworkException(
    e: NetworkException,
    onError: (suspend (Throwable) -> Unit)?,
) {
    // A code that maps to a specific error type gets a bottom sheet with null texts replaced by
    // empty strings. GENERIC falls back to a plain message, using the exception's own message when
    // details.message is null.
    if (e.details.code.toErrorType() != ErrorType.GENERIC) {
        @Suppress("UNCHECKED_CAST")
        emit(
            BottomSheetError(
                code = e.details.code.toErrorType(),
                title = e.details.title ?: "",
                message = e.details.message ?: "",
                action = e.details.action ?: "",
            ) as T,
        )
    } else {
        @Suppress("UNCHECKED_CAST")
        emit(ShowResourceMessageState(e.details.message ?: e.message) as T)
    }
    // Runs after the UI state is emitted, in both branches.
    invokeErrorCallback(e, onError)
}

/**
 * The call-first form of [emit]: onLoading runs before the source is read, onSuccess gets each
 * value. A null source emits nothing.
 */
@JvmName("emitCall")
suspend fun <T, A : UiAction, S : UiError> emit(
    call: DataSource<T>?,
    action: A,
    onLoading: (suspend FlowCollector<in S>.() -> Unit)? = null,
    onSuccess: (suspend FlowCollector<in S>.(T) -> Unit)? = null,
    onError: (suspend FlowCollector<in S>.(Throwable) -> Unit)? = null,
): Flow<S> = call?.emit(action, onLoading, onSuccess, onError) ?: kotlinx.coroutines.flow.emptyFlow()
