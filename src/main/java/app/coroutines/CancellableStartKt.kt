@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Reanuda esta continuación con el error [e] y vuelve a lanzarlo.
 */
private fun Continuation<*>.resumeWithFailure(e: Throwable) {
    resumeWith(Result.failure(e))
    // Rethrowing after resuming completion means the caller sees the failure as well as the
    // continuation.
    throw e
}

/**
 * Reanuda esta continuación de forma cancelable a través de su interceptor.
 * Si algo falla, [completion] se reanuda con el error y este se vuelve a lanzar.
 */
internal fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) {
    try {
        // intercepted() sends the start through the context's dispatcher instead of running it on
        // this thread.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithFailure(e)
    }
}

/**
 * Crea la corrutina de este bloque con [receiver] sin interceptar y la arranca de forma cancelable.
 * Si algo falla, [completion] se reanuda con el error y este se vuelve a lanzar.
 *
 * @param [onCancellation] se pasa junto con la reanudación de la corrutina.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null,
) {
    try {
        // The coroutine is only created here; its body first runs when this Unit resume is
        // dispatched.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        // Errors raised while creating or dispatching reach completion and are then rethrown to
        // the caller.
        completion.resumeWithFailure(e)
    }
}
