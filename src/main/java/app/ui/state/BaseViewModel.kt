package app.ui.state

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.DataSource
import app.events.Event
import kotlinx.coroutines.launch

/**
 * Base of the then-style view models: handleAction posts states one by one, and then() runs a
 * data source whose failures become UiError states (login, toast, bottom sheet) through onState.
 * Each state reaches an observer once, wrapped in an Event.
 */
abstract class BaseViewModel<S : UiError, A : UiEvent> : ViewModel(), StateListener<S> {

    private val states = MutableLiveData<Event<S?>>()

    open suspend fun handleAction(action: A) = handleIntent(action)

    // The person step names the same hook handleIntent.
    open suspend fun handleIntent(intent: A) = onAction(intent)

    // The search results view model's name for it.
    open suspend fun onAction(action: A) {}

    fun dispatch(action: A) {
        viewModelScope.launch { handleAction(action) }
    }

    fun process(action: A) = dispatch(action)

    fun onIntent(action: A) = dispatch(action)

    fun observe(owner: LifecycleOwner, observer: Observer<Event<S?>>) = states.observe(owner, observer)

    override fun onState(state: S) = postState { state }

    // On the main thread a state is set at once, so two states in a row both reach the observer
    // (postValue would keep only the last).
    protected fun postState(block: () -> S) = Event(block()).let {
        if (Looper.myLooper() == Looper.getMainLooper()) states.value = it else states.postValue(it)
    }

    // The same call under the names the view models use.
    protected fun emitState(block: () -> S) = postState(block)
    protected fun postViewState(block: () -> S) = postState(block)
    protected fun updateState(block: () -> S) = postState(block)
    protected fun publishState(block: () -> S) = postState(block)
    protected open fun setState(block: () -> S) = postState(block)
    protected fun emit(block: () -> S) = postState(block)

    protected suspend infix fun <T> A.then(block: suspend () -> DataSource<T>): StateCollector<T, A> =
        then(this, block)
}
