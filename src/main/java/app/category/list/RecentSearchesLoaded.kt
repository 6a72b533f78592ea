/*
 * A UiState carrying the stored recent search terms as plain strings.
 */
package app.category.list

data class RecentSearchesLoaded(val recentSearches: List<String>) : UiState()
