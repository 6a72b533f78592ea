/*
 * Replaces locally stored stores with a given list, acting as a suspend function value that clears
 * the StoreDao and then saves each store.
 */
package app.store2

import com.ellaria.mercadocarne.core.models.responses.Store

class LocalStoresUpdater(private val repository: StoreDao): suspend (List<Store>) -> List<Store> {
    override suspend fun invoke(stores: List<Store>): List<Store> {
        repository.clearStores()
        // Each save has its own try, so one failing store does not stop the rest, and the input
        // list is returned as given.
        stores.forEach { store ->
            try {
                repository.saveStore(store)
            } catch (e: Exception) {
                e.toString()
            }
        }
        return stores
    }

}
