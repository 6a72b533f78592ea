/*
 * Turns dispatched actions into state LiveData and maps known exceptions to UiError values.
 * dispatch adds the result of fetchState as a source of the state mediator, and subclasses call
 * handleError from their coroutines. lastAction keeps the action to retry only while a mapped
 * error is pending.
 */
package app.base2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellaria.mercadocarne.core.service.network.exceptions.NetworkException
import kotlinx.coroutines.launch
import java.net.ConnectException
import java.net.HttpRetryException

abstract class BaseViewModel2<
        S : UiError,
        A : UiAction,
        > : ViewModel() {

    private val stateMediator = MediatorLiveData<S>()
    private val errorMediator = MediatorLiveData<UiError>()

    /**
     * Mapping exposes read-only LiveData, so only this class sets values.
     */
    val state = stateMediator.map { it }
    val errors = errorMediator.map { it }

    var lastAction: A? = null
        private set

    fun dispatch(action: A) {
        viewModelScope.launch {
            lastAction = null

            stateMediator.addSource(
                fetchState(action),
                Observer { error -> stateMediator.setValue(error) },
            )
        }
    }

    protected suspend fun handleError(
        e: Throwable,
        action: A,
        autoSnackbarHandler: (suspend (String) -> Any?)? = null,
    ): Any? {
        lastAction = null

        // ConnectException maps to an expired login, HttpRetryException to a plain login request,
        // and NetworkException to a resource message; anything else stays unmapped.
        val stateError: UiError? = when (e) {
            is ConnectException -> UiError.LoginRequired(
                retryAction = action,
                isExpired = true,
            )

            is HttpRetryException -> UiError.LoginRequired(action)
            is NetworkException -> ShowResourceMessageState(e.message)
            else -> null
        }

        if (stateError != null) {
            lastAction = action
            errorMediator.postValue(stateError)
        }

        // Unmapped errors go to the optional handler with the message or an empty string, and its
        // result is returned.
        if (stateError == null) return autoSnackbarHandler?.invoke(e.message ?: "")
        return null
    }

    protected open suspend fun fetchState(action: A): LiveData<S> = handle(action)

    /**
     * The default never emits, so a subclass that overrides neither method publishes no state.
     */
    protected open suspend fun handle(action: A): LiveData<S> = MediatorLiveData()

}
