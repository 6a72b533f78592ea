@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Ejecuta este bloque directamente en el hilo actual, sin despacho, con el contexto de
 * [completion] aplicado mientras corre. Si no se suspende, [completion] se reanuda con su resultado.
 */
internal fun <R, T> (suspend R.() -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
    // All later resumes use the probed continuation, not completion directly.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The context's thread elements stay installed only while the block runs synchronously;
        // finally restores them even if it throws or suspends.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw completes the coroutine with failure instead of escaping to the
        // caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes completion itself later; resuming here as well would complete it
    // twice.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Ejecuta [block] sin despacho dentro de este scope. Devuelve [COROUTINE_SUSPENDED] si el bloque
 * se suspende o el scope espera a sus hijos; si el scope termina con error, lo lanza; si no,
 * devuelve el resultado.
 */
@PublishedApi
internal fun <R, T> ScopeCoroutine<T>.startUndispatchedOrReturn(
    receiver: R,
    block: (R, Continuation<T>) -> Any?,
): Any? {
    val result = try {
        block(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the exception lets it go through makeCompletingOnce like any other result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // The scope completes only once; if children are still running it waits for them, so the
    // caller suspends.
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        val uCont = uCont
        // recupera la pila de llamadas del marco de la corrutina cuando está habilitado
        throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverFromStackFrame(cause, uCont) else cause
    }
    // unboxState turns the internal state back into the plain value of type T.
    return state.unboxState()
}
