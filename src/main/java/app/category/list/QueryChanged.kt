package app.category.list

/**
 * The zip code searches are run for.
 */
data class QueryChanged(val query: String) : UiState()
