/*
 * Loads sales data for the sales screen. loadState routes each SalesState action to a loader,
 * which runs SalesUseCase and maps its progress into SalesResult values through the emit
 * extension.
 */
package app.sales3

import app.base2.BaseViewModel
import app.core.ext.emit
import app.sales.result.SalesResult
import kotlinx.coroutines.flow.Flow
import sales.SalesUseCase
import sales.mapper.toSalesItem

class SalesViewModel(
    private val getSalesInteractor: SalesUseCase
) : BaseViewModel<SalesResult, SalesState>() {

    override suspend fun loadState(action: SalesState): Flow<SalesResult> {
        return when(action) {
            is SalesState.Empty -> loadInfo(action)
        }
    }

    /**
     * While loading it emits Empty, and on success it converts the data with toSalesItem. On
     * failure it reports localizedMessage, or toString when that is null, together with the state
     * that started the load.
     */
    private suspend fun loadInfo(state: SalesState.Empty): Flow<SalesResult> {
        return getSalesInteractor.execute().emit(
            state,
            onLoading = { emit(SalesResult.Empty) },
            onSuccess = { emit(SalesResult.Success(it.toSalesItem())) },
            onError = { emit(SalesResult.Failure(it.localizedMessage ?: it.toString(), state)) }
        )
    }
}
