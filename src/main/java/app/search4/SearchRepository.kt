/*
 * Adapts SearchDao to KeyStoreRepository. Each override passes one synchronous DAO call to
 * BaseRepository's safeRequest and returns that DataBox.
 */
package app.search4

import app.data2.DataBox
import base.BaseRepository
import app.storage.KeyStoreRepository

class SearchRepository(private val database: SearchDao) : BaseRepository(), KeyStoreRepository {
  override suspend fun removeRecentSearch(query: String, userId: String): DataBox<String> =
      safeRequest { database.deleteRecentSearch(query, userId) }

  /**
   * limit is handed to the DAO unchanged; no range check happens here.
   */
  override suspend fun recentSearch(query: String, userId: String, limit: Int): DataBox<String> =
      safeRequest { database.getRecentSearch(query, userId, limit) }

  override suspend fun recentSearches(userId: String): DataBox<List<String>> =
      safeRequest { database.getRecentSearches(userId) }
}
