package app.search

import app.data2.DataSource

/**
 * Stores a search under a key and hands back the stored term.
 */
interface SaveRecentSearch {
    suspend fun execute(key: String, value: String): DataSource<String>
}
