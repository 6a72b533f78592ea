/*
 * Each read of stores fetches the list from the service at the given URL again, stores it through
 * toStores and wraps the resulting state in ToCache.
 */
package stores.landing

import app.network.DefaultServiceFactory
import app.stores2.StoresProvider
import app.stores3.StoreSearchState

internal class StoreUrlRepository(url: String) :
    DefaultServiceFactory(url),
    StoresProvider {
    override val stores: StoreSearchState get() {
        val storesResponse = fetchStores()
        val stores = storesResponse.stores
        val mappedStores = toStores(stores)
        return StoreSearchState.ToCache(mappedStores)
    }
}
