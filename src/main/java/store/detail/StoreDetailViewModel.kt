/*
 * Turns a StoreState action into LiveData of StoreListState for the base view model. Named is the
 * only action case handled: its name goes to the repository, and the response flow emits Loading
 * first, then Loaded with the data mapped by toStoreItem.
 */
package store.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.base2.BaseViewModel2
import app.core.ext.emitResponse
import kotlinx.coroutines.flow.Flow
import app.mapper.toStoreItem
import app.store2.StoreRepository
import app.store.state.StoreListState
import app.store.state.StoreState

class StoreDetailViewModel(
    private val storeDomain: StoreRepository,
) : BaseViewModel2<StoreListState, StoreState>() {

  override suspend fun fetchState(action: StoreState): LiveData<StoreListState> {
    val liveData = when (action) {
      is StoreState.Named -> onLoadStore(action)
    }

    return liveData.asLiveData()
  }

  private suspend fun onLoadStore(state: StoreState.Named): Flow<StoreListState> {
    val response = storeDomain.store(state.name)
    return response.emitResponse(
        onLoading = {
          emit(StoreListState.Loading)
        },
        onSuccess = { data ->
          emit(StoreListState.Loaded(data.toStoreItem()))
        },
    )
  }
}
