/*
 * Implements the base state loader so that every action yields null instead of a flow of errors.
 */
package search.flow

import app.base2.BaseViewModel
import app.base2.UiAction
import app.base2.UiError
import kotlinx.coroutines.flow.Flow

class SearchHistoryFlowUseCase : BaseViewModel<UiError, UiAction>() {
    override suspend fun loadState(action: UiAction): Flow<UiError>? { 
        return null
    }
}
