/*
 * Turns LocationEvent actions into StoreListState updates for a store list, using StoreRepository
 * for paged nearby stores and for text search. handle picks the pipeline by event type and
 * converts its result to LiveData. Each pipeline emits Loading, then Idle, results or a Failure
 * that carries the event that caused it.
 */
package stores.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.base2.BaseViewModel2
import app.core.ext.emit
import app.core.ext.emitResponse
import app.mapper.toStoreItem
import app.store2.StoreRepository
import app.stores.LocationEvent
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.SwiftApplication
import com.ellaria.mercadocarne.core.service.network.exceptions.ConnectivityException
import com.ellaria.mercadocarne.core.service.network.exceptions.NetworkException
import stores.StoreListState

class StoresViewModel(
    private val storeDomain: StoreRepository
) : BaseViewModel2<StoreListState, LocationEvent>() {

    override suspend fun handle(action: LocationEvent): LiveData<StoreListState> {
        return when (action) {
            is LocationEvent.StoresPage -> stores(action).asLiveData()
            is LocationEvent.SearchLocation -> search(action).asLiveData()
        }
    }

    private suspend fun search(event: LocationEvent.SearchLocation) = storeDomain
        .search(event.query, event.location.first, event.location.second)
        .emitResponse(
            { emit(StoreListState.Loading) },
            { emit(if (it.isEmpty()) StoreListState.Idle else StoreListState.Search(it.map { it.toStoreItem(event.location) })) },
            {
                // Connectivity and network errors show their own localized message; any other
                // error shows the generic store error text.
                val error = if (it is ConnectivityException || it is NetworkException) {
                    it.localizedMessage
                } else {
                    SwiftApplication.INSTANCE.getString(R.string.error_stores)
                }
                emit(StoreListState.Failure(error, event))
            }
        )

    private suspend fun stores(event: LocationEvent.StoresPage) = storeDomain
        .nearestStores(event.location.first, event.location.second, event.page)
        .emit(
            event,
            { if (event.page == 0) emit(StoreListState.Loading) },
            { emit(if (it.isEmpty() && event.page == 0) StoreListState.Idle else StoreListState.Success(it.map { it.toStoreItem(event.location) })) },
            {
                // Unlike search, every failure here uses the generic error text.
                emit(
                    StoreListState.Failure(
                        SwiftApplication.INSTANCE.getString(R.string.error_stores),
                        event
                    )
                )
            }
        )

}
