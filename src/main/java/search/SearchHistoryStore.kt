/*
 * Stores recent searches per key in SharedPreferences as a string set under "SEARCH[key]",
 * prefixing each entry with its position so order survives the unordered set; every write rebuilds
 * and replaces the whole set.
 */
package search

import android.content.SharedPreferences
import app.search4.SearchDao

class SearchHistoryStore(private val preferences: SharedPreferences) : SearchDao {

    // Entries are stored as "index::query"; only entries with a numeric index are kept, ordered by it.
    override fun getRecentSearches(key: String): MutableList<String> {
        return (preferences.getStringSet("SEARCH[$key]", HashSet()) ?: HashSet())
            .filter { "-?\\d+(\\.\\d+)?".toRegex().matches(it.split("::")[0]) }
            .sortedWith(IndexComparator())
            .map { it.split("::")[1] }.toMutableList()
    }

    override fun getRecentSearch(key: String, query: String, limit: Int): String {
        preferences.edit().apply {
            val searchKey = "SEARCH[$key]"
            val recentSearches = getRecentSearches(key)
            // With limit 3, stored [a, b, c] and query d give [d, a, b], saved as 0::d, 1::a,
            // 2::b; a query contained in any kept entry is not added.
            val updatedRecentSearches = recentSearches.take(limit - 1).toMutableList()
                .apply { if (none { it.contains(query) }) add(0, query) }
            putStringSet(searchKey, updatedRecentSearches.mapIndexed { index, `value` -> "$index::$value" }.toSet())
                .apply()
        }
        return query
    }

    override fun deleteRecentSearch(key: String, query: String): String {
        getRecentSearches(key).apply {
            remove(query)
            preferences.edit().remove("SEARCH[$key]").apply()
            // Each re-add prepends to what is already stored, so the rewritten list comes out in
            // reverse order.
            forEach { getRecentSearch(key, it, 100) }
        }
        return query
    }
}
