package app.category.list

/**
 * A search was stored; the screen lists the term and runs the search.
 */
data class RecentSearchInserted(val term: String) : UiState()
