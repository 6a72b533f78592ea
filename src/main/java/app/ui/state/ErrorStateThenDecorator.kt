/*
 * Extends ActionCollector so that a stored failure is first turned into a UiError and pushed to
 * the listener, and only then passed to the caller's error callback. onError wraps the caller's
 * callback, and the exception's type decides whether a Login, Toast or BottomSheet state is
 * emitted. The caller's callback runs after that step for every error type.
 */
package app.ui.state

import app.data2.DataSource
import com.ellaria.mercadocarne.core.service.network.exceptions.ErrorCode
import com.ellaria.mercadocarne.core.service.network.exceptions.ExpiredSessionException
import com.ellaria.mercadocarne.core.service.network.exceptions.NetworkException
import com.ellaria.mercadocarne.core.service.network.exceptions.UnauthorizedException
import app.mapper.toErrorType

open class ErrorStateThenDecorator<T, S, A : UiEvent>(
    emitter: DataSource<T>,
    private val stateEvent: A,
    private val listener: StateListener<S>,
) : ActionCollector<T, A>(emitter, stateEvent)
        where S : UiError {

    /**
     * The wrapper runs only when the parent has an error stored, so a successful collection emits
     * no state.
     */
    override  suspend fun onError(onError: suspend (Throwable) -> Unit) {
        super.onError { e -> handleErrorState(e, stateEvent, onError) }
    }

    private suspend fun handleErrorState(
        e: Throwable, action: A, onError: suspend (Throwable) -> Unit
    ) {
        // Any other exception type emits no state and reaches only the caller's callback.
        when (e) {
            is UnauthorizedException -> {
                // false marks the session as unauthorized rather than expired.
                notifySessionError(action, false)
            }

            is ExpiredSessionException -> {
                notifySessionError(action, true)
            }

            is NetworkException -> {
                notifyNetworkError(e)
            }
        }
        onError(e)
    }

    private fun notifyNetworkError(e: NetworkException) {
        // The CHK000 code gives a toast, which falls back to the exception's own message when the
        // details have none.
        if(e.details.code == ErrorCode.CHK000) {
            listener.onState(
                UiError.Toast(
                    e.details.message ?: e.message
                ) as S
            )
            return
        }
        // Any other code gives a bottom sheet, with a missing title, message or action label
        // replaced by an empty string.
        listener.onState(
            UiError.BottomSheet(
                e.details.code.toErrorType(),
                e.details.title ?: "",
                e.details.message ?: "",
                e.details.action ?: "",
            )
                    as S
        )
    }

    private fun notifySessionError(action: A, expired: Boolean) {
        listener.onState(UiError.Login(action, expired) as S)
    }
}
