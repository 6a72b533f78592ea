package app.search

import app.data2.DataSource

/**
 * Removes a search from those stored under a key and hands back the removed term.
 */
interface RemoveRecentSearch {
    suspend fun execute(key: String, value: String): DataSource<String>
}
