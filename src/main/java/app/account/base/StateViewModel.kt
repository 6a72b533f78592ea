/*
 * Funnels dispatched actions into one observable state stream. dispatch asks the subclass to map
 * an action to a LiveData of states and adds that as a source of a private mediator, and each
 * emission becomes the mediator's value, which state2 exposes. requestSafely runs a suspending
 * request inside a LiveData builder and emits either its result or an error state built from the
 * exception message.
 */
package app.account.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.mapper.TokenTestState

abstract class StateViewModel<S : TokenTestState, A : ProfileAction> : ViewModel() {
    private val mediator = MediatorLiveData<S>()

    private fun setStateValue(value: S) {
        mediator.value = value
    }

    private fun identity(value: S): S = value

    /**
     * The mediator observes its sources only while it has active observers, so states flow only
     * while this mapped LiveData is observed.
     */
    private val state: LiveData<S> = mediator.map { identity(it) }

    val state2: LiveData<S> get() = state

    protected abstract fun mapAction(action: A): LiveData<S>

    fun dispatch(action: A) {
        // Each call adds a new source and none is ever removed, so sources from earlier actions
        // keep updating the state.
        mediator.addSource(mapAction(action)) { state -> setStateValue(state) }
    }

    protected suspend fun <T> LiveDataScope<T>.requestSafely(
        request: suspend () -> T,
        errorResult: (String?) -> T
    ) {
        // Any Exception thrown by the request, including one raised while emitting its result, is
        // turned into the error state.
        return try {
            emit(request())
        } catch (exception: Exception) {
            emit(errorResult(exception.message))
        }
    }

    // The same, in the form the edit-profile view model calls it: the scope first, the error as
    // a state built from the message.
    @JvmName("requestSafelyIn")
    protected suspend fun <T> requestSafely(
        emitter: LiveDataScope<T>,
        block: suspend () -> T,
        reaction: (String) -> T
    ) = emitter.requestSafely(block) { reaction(it.orEmpty()) }
}
