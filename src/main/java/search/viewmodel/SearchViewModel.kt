/*
 * Turns each search intent into a flow of search states and exposes it as LiveData. handle picks
 * one of three loaders by intent type. Each loader asks the user or search source for a result and
 * passes it to emitResponse with three lambdas that build an empty, data or failure state.
 */
package search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.base2.BaseViewModel2
import app.core.ext.emitResponse
import app.state6.ViewStatus
import kotlinx.coroutines.flow.Flow
import search.domain.SearchDomain
import search2.SearchIntent
import search2.SearchState
import user.UserDataSource

class SearchViewModel(
    private val userDomain: UserDataSource,
    private val searchDomain: SearchDomain,
) : BaseViewModel2<SearchState, SearchIntent>() {

    override suspend fun handle(intent: SearchIntent): LiveData<SearchState> {
        // The when is used as a value with no else branch, so it compiles only while these three
        // cases cover every SearchIntent.
        val flow = when(intent) {
            is SearchIntent.Refresh -> onLoadZipCode()
            is SearchIntent.RequestSuggestions -> onLoadRecentSearches(intent)
            is SearchIntent.SearchQuery -> onSearch(intent)
        }
        // The conversion to LiveData happens once per intent, so each call returns its own
        // LiveData.
        return flow.asLiveData()
    }

    // Unlike the other loaders, the zip-code states are emitted directly on the collector
    private suspend fun onLoadZipCode(): Flow<SearchState> {
        val dataBox = userDomain.getZipCode()
        return emitResponse(
            dataBox,
            { emit(SearchState.Empty) },
            { emit(SearchState.ZipCode(it)) },
            { e -> emit(SearchState.Failure(e, ViewStatus.Unknown)) }
        )
    }

private suspend fun onLoadRecentSearches(
    intent: SearchIntent.RequestSuggestions,
): Flow<SearchState> {
    val dataBox = searchDomain.recentSearches(
        intent.searchId,
    )
    // Failures here are tagged ViewStatus.RecentSearches, while zip-code failures use
    // ViewStatus.Unknown.
    return emitResponse(
        dataBox,
        { SearchState.Empty },
        { SearchState.RecentSearches(it) },
        { e -> SearchState.Failure(e, ViewStatus.RecentSearches) }
    )
}

private suspend fun onSearch(
    intent: SearchIntent.SearchQuery
): Flow<SearchState> {
    val dataBox = searchDomain.search(
        intent.searchId,
        intent.query,
        intent.quantity
    )
    // Success carries the query from the intent, not the returned data, and failure carries the
    // whole intent instead of a ViewStatus.
    return emitResponse(dataBox, { SearchState.Empty }, { SearchState.Search(intent.query) }, { e -> SearchState.Failure(e, intent) })
}
}
