/*
 * Serves stores from the local middleware source, with only getAllStores reaching the catalog API.
 * Reads are wrapped in safeRequest and returned as a DataBox, while clearing and saving call the
 * database directly without that wrapper.
 */
package app.store3

import app.data2.DataBox
import app.middleware.MiddlewareSource
import app.store2.StoreDao
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.Store
import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource

class StoreRepository(
    private val database: MiddlewareSource,
    private val api: CatalogDataSource
) : BaseRepository(), StoreDao {

    override suspend fun clearStores() {
        database.clear()
    }

    override suspend fun saveStore(store: Store) {
        database.insert(store)
    }

    override suspend fun getStore(
        storeId: String
    ): DataBox<Store> = safeRequest {
        database.store(storeId)
    }

    override suspend fun searchStores(
        query: String,
        latitude: Double,
        longitude: Double
    ): DataBox<List<Store>> = safeRequest {
        database.search(query, latitude, longitude)
    }

    override suspend fun getNearbyStores(
        latitude: Double,
        longitude: Double,
        page: Int,
        pageSize: Int
    ): DataBox<List<Store>> = safeRequest {
        database.nearestStores(latitude, longitude, pageSize, page)
    }

    override suspend fun getStores(
        page: Int,
        pageSize: Int
    ): DataBox<List<Store>> = safeRequest {
        // Page acts as an item offset here: with page 20 and pageSize 10, the first 30 ordered
        // stores are read and 20 dropped, leaving items 20 to 29.
        database.orderedStores(0, page + pageSize).drop(page)
    }

    override suspend fun getAllStores(): DataBox<List<Store>> = safeRequest {
        api.getStores()
    }
}
