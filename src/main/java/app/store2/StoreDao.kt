/*
 * Declares the suspending store persistence that StoreDomain and LocalStoresUpdater use: clear,
 * save, and lookups by id, by text near coordinates, by page with or without coordinates, or all.
 */
package app.store2

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Store

interface StoreDao {
    suspend fun clearStores()
    suspend fun saveStore(store: Store)
    suspend fun getStore(id: String): DataBox<Store>
    suspend fun searchStores(query: String, latitude: Double, longitude: Double): DataBox<List<Store>>
    /**
     * offset counts items, not pages; StoreDomain passes page * 20.
     */
    suspend fun getNearbyStores(latitude: Double, longitude: Double, offset: Int, limit: Int): DataBox<List<Store>>
    suspend fun getStores(offset: Int, limit: Int): DataBox<List<Store>>
    suspend fun getAllStores(): DataBox<List<Store>>
}
