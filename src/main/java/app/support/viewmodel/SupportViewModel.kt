/*
 * Turns a support request into observable state: handle picks a flow for the action, and
 * loadPreferences runs getSupport through emit, mapping loading, success and error to SupportState
 * values.
 */
package app.support.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.base2.BaseViewModel2
import app.core.ext.emit
import app.mapper.toSupportItem
import app.settings.SupportSource
import app.store.hours.SupportState
import kotlinx.coroutines.flow.Flow

class SupportViewModel(
    private val setupDomain: SupportSource
) : BaseViewModel2<SupportState, SupportAction>() {

    override suspend fun handle(action: SupportAction): LiveData<SupportState> {
        // The when is exhaustive over the sealed action, so a new SupportAction subtype must add a
        // branch here or compilation fails.
        val store = when (action) {
            is SupportAction.LoadPreferences -> loadPreferences(action)
        }

        return store.asLiveData()
    }

    private suspend fun loadPreferences(action: SupportAction): Flow<SupportState> = emit(
        call = setupDomain.getSupport(),
        action = action,
        onLoading = { emit(SupportState.Idle) },
        onSuccess = { emit(SupportState.Data(it.toSupportItem())) },
        onError = { error -> handleError(error, action) { msg -> emit(SupportState.Failure(msg)) } }
    )
}
