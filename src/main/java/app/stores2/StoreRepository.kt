/*
 * Store operations the use cases delegate to: text search by coordinates, turning a cached list
 * into a search state, filtering a state, and a nearby lookup; each declares InterruptedException.
 */
package app.stores2

import app.stores3.StoreSearchState
import com.ellaria.mercadocarne.core.models.responses.Store

interface StoreRepository {
    @Throws(InterruptedException::class)
    fun searchStores(
        query: String,
        latitude: Double,
        longitude: Double
    ): List<com.ellaria.mercadocarne.core.models.responses.Store>

    @Throws(InterruptedException::class)
    fun toStores(stores: List<Store>?): StoreSearchState

    @Throws(InterruptedException::class)
    fun filterStores(state: StoreSearchState): StoreSearchState

    @Throws(InterruptedException::class)
    fun getStoresNear(latitude: Double, longitude: Double): StoreSearchState
}
