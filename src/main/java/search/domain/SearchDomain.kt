package search.domain

import app.data2.DataBox

/**
 * The search bar's recent searches, kept on the device under a key.
 */
interface SearchDomain {
    /** The searches stored under key, newest first. */
    suspend fun recentSearches(key: String): DataBox<List<String>>

    /** Stores query first under key, keeping at most limit searches; hands back the query. */
    suspend fun search(key: String, query: String, limit: Int): DataBox<String>
}
