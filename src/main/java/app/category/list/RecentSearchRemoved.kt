/*
 * A UiState naming the recent search term that was removed.
 */
package app.category.list

data class RecentSearchRemoved(val term: String) : UiState()
