/*
 * Declares suspend calls on stored Store records: clearing, inserting, lookup by name, search and
 * nearest by coordinates with limit and offset, and ordering by a sort type. NetworkModule binds
 * it to StoreDatabase.
 */
package app.middleware

import com.ellaria.mercadocarne.core.models.responses.Store

interface MiddlewareSource {
    suspend fun clear()
    suspend fun insert(store: Store)
    suspend fun store(name: String): Store
    suspend fun search(name: String, latitude: Double, longitude: Double): List<Store>
    suspend fun nearestStores(latitude: Double, longitude: Double, limit: Int, offset: Int): List<Store>
    suspend fun orderedStores(sortType: Int, limit: Int): List<Store>
}
