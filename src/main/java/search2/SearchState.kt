/*
 * Search screen states, all subtypes of UiError: empty, a zip code, recent searches, a query, or a
 * failure with its error and optional UiAction.
 */
package search2

import app.base2.UiAction
import app.base2.UiError

sealed class SearchState : UiError() {
    object Empty : SearchState()
    data class ZipCode(val zipCode: String) :  SearchState()
    data class RecentSearches(val searches: List<String>) :  SearchState()
    data class Search(val query: String) :  SearchState()
    data class Failure(val error: Throwable,  val action: UiAction?): SearchState()
}
