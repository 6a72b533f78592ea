/*
 * Turns each store intent into a flow built by one of three handlers. Each handler first sets
 * Empty, then runs a use case through launchUseCase. In the callback it sets a success state
 * specific to that intent, or Errored with the failure message. The closest-store path wraps the
 * near-store and select-store use cases together in ChainedUseCase.
 */
package app.stores.action

import androidx.lifecycle.SavedStateHandle
import app.base2.BaseViewModel
import app.fetch2.DataState
import app.mapper.StoreMapper
import app.stores2.GetStoreUseCase
import app.stores2.GetStoresNearUseCase
import app.stores2.GetStoresUseCase
import app.stores2.SelectStoreUseCase
import app.stores3.StoreSearchState
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import result.Result
import usecase.ChainedUseCase

class StoresLandingViewModel(
    handle: SavedStateHandle,
    private val fetchStoredUseCase: GetStoresUseCase,
    private val cacheStoreUseCase: GetStoreUseCase,
    private val findStoreUseCase: GetStoresNearUseCase,
    private val nextedStoreUseCase: SelectStoreUseCase
) : BaseViewModel<DataState, StoresIntent>(handle) {

    /**
     * The when has no else branch and covers every StoresIntent subtype, so a new subtype will not
     * compile here until it gets a handler. A null cache list is turned into an empty list.
     */
    override suspend fun loadState(uiEvent: StoresIntent): Flow<DataState> = when (uiEvent){
        is StoresIntent.Load -> onLoadStores()
        is StoresIntent.Cache -> onCacheStores(uiEvent.cache?: emptyList())
        is StoresIntent.ClosestStore -> onClosestStore(uiEvent.coordinates)
    }

    private fun onLoadStores(): Flow<DataState> = flow{

        setState(DataState.Empty) // Data State is what is going to be provided to update the state of the model

                // No input is passed. A Result with a null value counts as failure, and Errored
                // gets a null message when there is no throwable.
                launchUseCase(null, fetchStoredUseCase){ output: Result<StoreSearchState> ->
                    output.value?.let { state ->
                        setState(DataState.Fetched(state))
                    } ?: setState(DataState.Errored(output.throwable?.message))
                }
    }

    private fun onCacheStores(items: List<StoreItem>): Flow<DataState> = flow{

        setState(DataState.Empty)

            // Example: Cache(null) reaches this line as an empty list and is sent as a ToCache
            // with no entries.
            launchUseCase(StoreSearchState.ToCache(items.map(StoreMapper::fromStoreItem)), cacheStoreUseCase){ output: Result<StoreSearchState> ->
                output.value?.let { state ->
                    setState(DataState.Cached(state))
                } ?: setState(DataState.Errored(output.throwable?.message))
            }
    }

    private fun onClosestStore(coordinates: Pair<Double, Double>): Flow<DataState> = flow{

        setState(DataState.Empty)
            // The coordinates are the input to the ChainedUseCase. Success on this path ends as
            // Stored, not Fetched or Cached.
            launchUseCase(coordinates, ChainedUseCase(findStoreUseCase, nextedStoreUseCase)){ output: Result<StoreSearchState> ->
                output.value?.let { state ->
                    setState(DataState.Stored(state))
                } ?: setState(DataState.Errored(output.throwable?.message))
            }
    }
}
