package app.search

import app.data2.DataSource

/**
 * The recent searches stored under a key, newest first.
 */
interface GetRecentSearches {
    suspend fun execute(key: String): DataSource<List<String>>
}
