/*
 * Search UI actions: initial load, clear, a paged query, opening a recipe's details, and dismiss.
 */
package app.search5

import app.base2.UiAction

sealed class SearchAction : UiAction {
    object Initial : SearchAction()
    object Clear : SearchAction()
    data class Search(val query: String, val page: Int) : SearchAction()
    data class RecipesDetails(val id: String) : SearchAction()
    object Dismiss : SearchAction()
}
