package search2

import app.base2.UiAction

/**
 * What the search bar asks of its view model: run a query (stored among the recent searches under
 * searchId, at most quantity of them), list the recent searches kept under searchId, or read the
 * zip code again.
 */
sealed class SearchIntent : UiAction {
    data class SearchQuery(val searchId: String, val query: String, val quantity: Int) : SearchIntent()
    data class RequestSuggestions(val searchId: String) : SearchIntent()
    object Refresh : SearchIntent()
}
