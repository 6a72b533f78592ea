/*
 * Search screen UI events: run a query, remove or clear recent searches, dismiss, go back.
 */
package app.search2

import app.ui.state.UiEvent

sealed class SearchAction : UiEvent {
    data class Search(val query: String) : SearchAction()
    data class RemoveRecentSearch(val term: String) : SearchAction()
    object ClearAll : SearchAction()

    object Dismiss : SearchAction()

    object Back : SearchAction()
}
