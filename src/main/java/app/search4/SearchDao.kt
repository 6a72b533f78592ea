/*
 * Declares synchronous recent-search queries keyed by user id, which SearchRepository wraps in
 * safeRequest.
 */
package app.search4

interface SearchDao {
    fun getRecentSearches(userId: String): List<String>
    fun getRecentSearch(query: String, userId: String, limit: Int): String
    fun deleteRecentSearch(query: String, userId: String): String
}
