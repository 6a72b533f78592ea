/*
 * Declares store queries for callers: nearest stores by page as a DataSource, and single-store and
 * search lookups as DataBox results.
 */
package app.store2

import app.data2.DataBox
import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Store

interface StoreRepository {
    suspend fun nearestStores(latitude: Double, longitude: Double, page: Int): DataSource<List<Store>>
    suspend fun store(id: String): DataBox<Store>
    suspend fun search(query: String, latitude: Double, longitude: Double): DataBox<List<Store>>
}
