/*
 * Adapts the Room DAO to the MiddlewareSource interface. Each call is forwarded to the DAO reached
 * through database.settingsDao. Store values are converted to entities on the way in, and entities
 * are converted back to Store on the way out.
 */
package app.store

import app.mapper.fromStoreModel
import app.mapper.toStoreModel
import app.middleware.MiddlewareSource
import com.ellaria.mercadocarne.client.services.SwiftDatabase
import com.ellaria.mercadocarne.core.models.responses.Store

class StoreDatabase(private val database: SwiftDatabase) : MiddlewareSource {

    override suspend fun clear() = database.settingsDao.clear()

    override suspend fun insert(store: Store) {
        database.settingsDao.insert(store = store.toStoreModel())
    }

    /**
     * Expects getStore to find a row whose name is exactly this value, then maps that row to a
     * Store.
     */
    override suspend fun store(name: String) = database.settingsDao.getStore(name = name).fromStoreModel()

    override suspend fun search(
        name: String,
        latitude: Double,
        longitude: Double,
    ) = database.settingsDao.searchStores(
        name = name,
        latitude = latitude,
        longitude = longitude
    ).map { it.fromStoreModel() }

    override suspend fun nearestStores(
        latitude: Double,
        longitude: Double,
        limit: Int,
        offset: Int,
    ) = database.settingsDao.nearestStores(
        latitude = latitude,
        longitude = longitude,
        limit = limit,
        offset = offset
    ).map { it.fromStoreModel() }

    /**
     * sortType is passed through unchanged, so 0 gives id order and 1 gives name order.
     */
    override suspend fun orderedStores(sortType: Int, limit: Int) = database.settingsDao
        .orderedStores(
            sortType = sortType,
            limit = limit,
        ).map { it.fromStoreModel() }
}
