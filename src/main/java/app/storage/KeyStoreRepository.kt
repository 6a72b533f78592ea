/*
 * Recent-search storage keyed by user id, with each suspend call wrapping its result in a DataBox.
 */
package app.storage

import app.data2.DataBox

interface KeyStoreRepository {
    suspend fun removeRecentSearch(query: String, userId: String): DataBox<String>
    suspend fun recentSearch(query: String, userId: String, limit: Int): DataBox<String>
    suspend fun recentSearches(userId: String): DataBox<List<String>>
}
