/*
 * A generic ViewModel base that turns dispatched actions into a stream of UI states. dispatch runs
 * loadState in viewModelScope and puts each state, wrapped in an Event, on a MutableStateFlow that
 * observeState forwards to an observer. saveState, restoreState and clearState keep a Bundle of
 * values in the SavedStateHandle under one shared key. restoreState hands the Bundle over and then
 * empties it. Jobs started by launchUseCase are added to a JobTracker.
 */
package app.base2

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import result.Result
import usecase.JobTracker
import usecase.UseCase
import usecase.UseCaseCallback
import usecase.UseCaseLauncher

@Suppress("UNCHECKED_CAST")
abstract class BaseViewModel<S : UiError, A : UiAction>(private val savedState: SavedStateHandle? = null) : ViewModel()
{
	private val jobTracker = JobTracker()

	/**
	 * Starts as UiError.EmptyError, so a new observer first receives either that or the latest
	 * state.
	 */
	private val stateFlow = MutableStateFlow(Event(UiError.EmptyError as S))

	protected fun clearState() {
		viewModelScope.launch {
			// The saved bundle is keyed by the launched coroutine's class name
			savedState?.set(javaClass.simpleName, Bundle())
		}
	}

	/**
	 * Delegates to handleAction by default; a null flow means the action emits no state.
	 */
	protected open suspend fun loadState(action: A): Flow<S>? = handleAction(action)

	open suspend fun handleAction(action: A): Flow<S>? = null

	fun dispatch(action: A) {
		viewModelScope.launch {
			loadState(action)?.apply {
				// Collects until the flow completes or viewModelScope is cancelled.
				collect { stateFlow.emit(Event(it)) }
			}
		}
	}

	protected fun <P, R> launchUseCase(p: P?, useCase: UseCase<P, R>, listener: (Result<R>) -> Unit): Job =
		UseCaseLauncher(UseCaseCallback(useCase, listener)).execute(p).apply { jobTracker.add(this) }

	fun observeState(lifecycleOwner: LifecycleOwner, observer: EventObserver<S>) {
		lifecycleOwner.lifecycleScope.launch {
			// Collection stops with the owner's lifecycleScope; each call starts one more
			// collector.
			stateFlow.collect { observer.onChanged(it) }
		}
	}

	fun restoreState(callback: (Bundle) -> Unit) {
		viewModelScope.launch {
			// After the first restore the stored Bundle is empty rather than absent, so later
			// calls still invoke the callback, with an empty Bundle.
			savedState?.get<Bundle>(javaClass.simpleName)
				?.apply {
					callback(this)
					clearState()
				}
		}
	}

	protected fun saveState(key: String, value: Any?) {
		viewModelScope.launch {
			// Copies the stored values first, so each call adds or replaces one key and keeps the
			// rest.
			val currentState = Bundle()

			savedState?.get<Bundle>(javaClass.simpleName)?.let {
				currentState.putAll(it)
			}

			// Values of other types, and null, add nothing, but the copied Bundle is still written
			// back.
			when(value) {
				is Parcelable -> currentState.putParcelable(key, value)
				is String -> currentState.putString(key, value)
				is Int -> currentState.putInt(key, value)
				is List<*> -> currentState.putParcelableArrayList(key, ArrayList(value as List<Parcelable>))
			}

			savedState?.set(javaClass.simpleName, currentState)
		}
	}

	protected fun setState(state: S) {
		// Replaces the state directly, without the coroutine that dispatch launches.
		stateFlow.value = Event(state)
	}
}
