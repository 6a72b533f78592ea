/*
 * Turns each SearchAction into one use-case call and publishes a UiState for the result.
 * handleAction picks the handler by action type. Each handler wraps its call in then(action) and
 * publishes a success state, or an error state carrying the error's message. All recent-search
 * calls use the "products" key. Dismiss and Search publish UiState.Idle before their call starts.
 */
package app.search2

import app.category.list.AddressError
import app.category.list.CardError
import app.category.list.CategoriesLoaded
import app.category.list.LoadError
import app.category.list.PaymentError
import app.category.list.RecentSearchRemoved
import app.category.list.RecentSearchesLoaded
import app.category.list.RecentSearchInserted
import app.category.list.ServiceError
import app.category.list.UiState
import app.category.list.QueryChanged
import app.category.list.Loading
import usecase.GetCategoriesUseCase
import app.search.GetRecentSearches as GetRecentSearchesUseCase
import zipcode.GetZipCodeUseCase
import app.search.RemoveRecentSearch as RemoveRecentSearchUseCase
import app.search.SaveRecentSearch as SaveRecentSearchUseCase
import app.mapper.toCategoryItem
import app.ui.state.BaseViewModel
import app.ui.state.then
import com.ellaria.mercadocarne.core.models.responses.Category

/**
 * Keeps no fields besides the five use cases, and its handlers report results only through
 * publishState.
 */
class SearchViewModel(
    private val getZipCodeUseCase: GetZipCodeUseCase,
    private val getRecentSearchesUseCase: GetRecentSearchesUseCase,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val removeRecentSearchUseCase: RemoveRecentSearchUseCase,
    private val getCategoriesUseCase: GetCategoriesUseCase,
) : BaseViewModel<UiState, SearchAction>() {

    /**
     * Dismiss resets the state to Idle, then fetches categories. Categories whose linkId is null
     * or empty are dropped before mapping, so three categories with one blank link give two items.
     */
    private suspend fun onLoadCategories(action: SearchAction.Dismiss) {
        publishState { UiState.Idle }

        then(action) {
            getCategoriesUseCase.execute()
        }.onSuccess { categories ->
            publishState {
                // Only categories with a link are shown
                CategoriesLoaded(categories.filter { !it.linkId.isNullOrEmpty() }.map { it.toCategoryItem() })
            }
        }.onError { publishState { CardError(it.message) } }
    }

    /**
     * Back publishes the recent searches for "products" unchanged, or PaymentError on failure.
     */
    private suspend fun onLoadRecentSearches(action: SearchAction.Back) {
        then(action) {
            getRecentSearchesUseCase.execute("products")
        }.onSuccess { searches ->
            publishState {
                RecentSearchesLoaded(searches)
            }
        }.onError { publishState { PaymentError(it.message) } }
    }

    private suspend fun onLoadZipCode(action: SearchAction.ClearAll) {
        then(action) {
            getZipCodeUseCase.execute()
        }.onSuccess { zipCode ->
            publishState {
                // An empty zip code publishes Loading instead of QueryChanged with an empty query.
                // For example, "" gives Loading and "12345" gives QueryChanged("12345").
                if (zipCode.isEmpty()) {
                    Loading
                } else QueryChanged(zipCode)
            }
        }.onError { publishState { LoadError(it.message) } }
    }

    /**
     * The term in RecentSearchRemoved is the value the use case returns, not action.term directly.
     */
    private suspend fun onRemoveRecentSearch(action: SearchAction.RemoveRecentSearch) {
        then(action) {
            removeRecentSearchUseCase.execute("products", action.term)
        }.onSuccess { term ->
            publishState {
                RecentSearchRemoved(term)
            }
        }.onError { publishState { AddressError(it.message) } }
    }

    /**
     * Publishes Idle before saving, and RecentSearchInserted carries the query the save returns.
     */
    private suspend fun onSearch(action: SearchAction.Search) {
        publishState { UiState.Idle }

        then(action) {
            saveRecentSearchUseCase.execute("products", action.query)
        }.onSuccess { query ->
            publishState {
                RecentSearchInserted(query)
            }
        }.onError { publishState { ServiceError(it.message) } }
    }

    /**
     * Each of the five listed action types goes to exactly one handler.
     */
    override suspend fun handleAction(action: SearchAction) {
        when (action) {
            is SearchAction.ClearAll -> onLoadZipCode(action)
            is SearchAction.Back -> onLoadRecentSearches(action)
            is SearchAction.Dismiss -> onLoadCategories(action)
            is SearchAction.Search -> onSearch(action)
            is SearchAction.RemoveRecentSearch -> onRemoveRecentSearch(action)
        }
    }
}
