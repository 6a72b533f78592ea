/*
 * Turns a CoordinateEvent.Search into a store lookup. The query and coordinates are packed into
 * SearchStore, and the use case runs through BaseViewModel's launchUseCase. Its callback then
 * pushes StoresState values with setState. The flow body calls no emit, so state reaches the UI
 * only through setState.
 */
package app.stores

import app.base2.BaseViewModel
import app.mapper.toStoreItem
import app.stores2.SearchStoreUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StoresSearchViewModel(
    private val searchStoreUseCase: SearchStoreUseCase
) : BaseViewModel<StoresState, CoordinateEvent>() {

    override suspend fun loadState(action: CoordinateEvent): Flow<StoresState> {
        return when (action) {
            is CoordinateEvent.Search -> searchStores(
                action.query,
                action.coordinates
            )
        }
    }

    private fun searchStores(
        query: String,
        location: Pair<Double, Double>
    ): Flow<StoresState> = flow {
        launchUseCase(
            SearchStore(query, location.first, location.second),
            searchStoreUseCase
        ) {
            if (it.isSuccess()) {
                it.value?.let { stores ->
                    if (stores.isEmpty()) {
                        // An empty result sets Loading, not an empty Stores list.
                        setState(StoresState.Loading)
                    } else {
                        setState(
                            StoresState.Stores(
                                stores.filter { store -> store.storeCode != null }
                                    .map { store -> store.toStoreItem(location) }
                            )
                        )
                    }
                }
            } else if (it.isFailure) {
                // Error carries the throwable's message, which may be null.
                setState(StoresState.Error(it.throwable?.message))
            }
        }
    }
}
