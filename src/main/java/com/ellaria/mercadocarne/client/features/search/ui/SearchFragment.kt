/*
 * Drives the search screen: it inflates the view, sets up the result list and the search box, and
 * turns each UiState from SearchViewModel into list edits or error messages. The items list is one
 * mutable list shared with SearchAdapter and ItemSpanSizeLookup, so each insert or removal here is
 * followed by the matching adapter notify call. Loading starts with a ClearAll action. A Loading
 * state then asks for a zip code, recent searches lead to either a pending Search or Dismiss, and
 * categories are appended at the end. User taps and incoming intents go back to the view model as
 * SearchAction values.
 */
package com.ellaria.mercadocarne.client.features.search.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivityContract
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem
import com.ellaria.mercadocarne.client.features.products.list.models.ListItem
import com.ellaria.mercadocarne.components.widgets.search.SwiftSearchView
import app.binding.CategoriesBinding
import base.BaseBindingFragment
import app.intents.IntentHandler
import listitems.RecentItem
import listitems.TitleItem
import app.search.openCategory
import app.search.requestZipCode
import app.search.searchTerm
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.category.list.AddressError
import app.category.list.CardError
import app.category.list.CategoriesLoaded
import app.category.list.ItemSpanSizeLookup
import app.category.list.LoadError
import app.category.list.Loading
import app.category.list.PaymentError
import app.category.list.QueryChanged
import app.category.list.RecentSearchInserted
import app.category.list.RecentSearchRemoved
import app.category.list.RecentSearchesLoaded
import app.category.list.ServiceError
import app.category.list.UiState
import app.search2.SearchAction
import app.search2.SearchViewModel

class SearchFragment : BaseBindingFragment<CategoriesBinding, SearchViewModel, UiState>(), IntentHandler, SearchAdapter.SearchListener {

    /**
     * The query read from the arguments. It is dispatched as a Search once recent searches arrive
     * and is then cleared; while it is set, setupSearchView does not give the search box focus.
     */
    private var pendingQuery: String? = null
    /**
     * A one-time request to focus the search box, reset once it has been honoured.
     */
    private var hasFocusRequest: Boolean = false

    override val viewModel: SearchViewModel by viewModel()

    /**
     * The last query stored by updateQuery, for example a zip code from the dialog; it is passed
     * to searchTerm with every inserted recent search.
     */
    private var currentQuery: String = ""
    /**
     * Also held by SearchAdapter and ItemSpanSizeLookup, so the list must only be changed in place
     * and never replaced.
     */
    private val items: MutableList<ListItem> = mutableListOf()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CategoriesBinding {
        return CategoriesBinding.inflate(inflater, container, false)
    }

    override fun readArguments() {
        // Missing arguments give false and null.
        hasFocusRequest = restoreValue<Boolean>("EXTRA_HAS_FOCUS") ?: false
        pendingQuery = restoreValue<String>("query")
    }

    override fun setupViews(binding: CategoriesBinding) {
        val resultsList = binding.rvResults
        setupResults(resultsList)

        val searchView = binding.ssvSearch
        setupSearchView(searchView)
    }

    /**
     * The activity's loading animation is visible only for the Idle state and hidden for every
     * other state. The as? cast turns this into a no-op for activities that do not implement
     * BaseActivityContract.
     */
    override fun renderState(state: UiState) {
        (activity as? BaseActivityContract)?.setLoadingAnimationVisible(state is UiState.Idle)

        when (state) {
            is QueryChanged -> {
                updateQuery(state.query)
            }

            is RecentSearchesLoaded -> {
                addRecentSearches(state.recentSearches)
            }

            is RecentSearchInserted -> {
                insertRecentSearch(state.term)
            }

            is RecentSearchRemoved -> {
                removeRecentSearch(state.term)
            }

            is CategoriesLoaded -> {
                addCategories(state.categories)
            }

            is Loading -> {
                // Asks for a zip code: a result becomes the current query, and a cancel backs out
                // of the screen.
                requestZipCode(
                    onResult = { zipCode ->
                        updateQuery(zipCode)
                    },
                    onCancel = {
                        activity?.onBackPressed()
                    }
                )
            }

            is AddressError -> {
                // Each error state shows its own message, or the generic error string when the
                // message is null.
                showError(state.message ?: getString(R.string.error_generic))
            }

            is CardError -> {
                showError(state.message ?: getString(R.string.error_generic))
            }

            is LoadError -> {
                showError(state.message ?: getString(R.string.error_generic))
            }

            is ServiceError -> {
                showError(state.message ?: getString(R.string.error_generic))
            }

            is PaymentError -> {
                showError(state.message ?: getString(R.string.error_generic))
            }

            else -> {

            }
        }
    }

    override fun onItemClick(
        view: View,
        item: ListItem
    ) {
        // A recent row puts its term into the search box and a category row opens that category;
        // other items are ignored.
        when (item) {
            is RecentItem -> {
                binding.ssvSearch.setQuery(item.term)
            }
            is CategoryItem -> {
                openCategory(item.id)
            }
        }
    }

    override fun handleIntent(intent: Intent) {
        // Only intents that carry a query extra start a search.
        intent.extras?.getString("query")?.also { query ->
            viewModel.dispatch(SearchAction.Search(query))
        }
    }

    override fun onRecentSearchClicked(item: RecentItem) {
        // Asks the view model to remove the term; the list itself changes only when the
        // RecentSearchRemoved state arrives.
        viewModel.dispatch(SearchAction.RemoveRecentSearch(item.term))
    }

    override fun clearSearch() {
        viewModel.dispatch(SearchAction.ClearAll)
    }

    // The tab starts afresh once its views are set up: zip code, then recent searches, then categories.
    override fun loadData() = clearSearch()

    /**
     * Runs only while the list holds no category, so repeated CategoriesLoaded states add nothing.
     * Example: with a recents title and two recents, last is 2. Adding the title makes the size 4
     * and the offset 4, five categories make the size 9, and the notify call gets start 3 and
     * count 6.
     */
    private fun addCategories(categories: List<CategoryItem>) {
        if (items.none { it is CategoryItem }) {
            val last = items.lastIndex

            val hasCategoriesTitle = items.any { item ->
                item is TitleItem && item.title == "Categorias"
            }
            if (!hasCategoriesTitle) {
                items.add(TitleItem(title = "Categorias"))
            }

            val offset = items.size

            val newItems = categories
                .filter { category ->
                    items.none { it is CategoryItem && it.id == category.id }
                }

            newItems.forEachIndexed { idx, item ->
                items.add(idx + offset, item)
            }
            binding.rvResults.adapter?.notifyItemRangeInserted(last + 1, items.size - last - 1)
        }
    }

    /**
     * Empty input leaves the list unchanged but still dispatches the follow-up action. New terms
     * are inserted at idx + 1, so they keep their given order directly under the title and sit
     * above older recents. Example: on an empty list, two terms give the title at 0, the terms at
     * 1 and 2, and notifyItemRangeInserted(0, 3).
     */
    private fun addRecentSearches(recentSearches: List<String>) {
        if (recentSearches.isNotEmpty()) {
            val sizeBefore = items.size
            val hasRecentsTitle = items.any { item ->
                item is TitleItem && item.title == "Buscas recentes"
            }
            if (!hasRecentsTitle) {
                items.add(0, TitleItem(title = "Buscas recentes"))
            }

            // Recent searches go right below their title at the top of the list
            recentSearches
                .filter { term ->
                    items.none { item -> item is RecentItem && item.term == term }
                }
                .map { RecentItem(it) }
                .forEachIndexed { idx, item ->
                    items.add(idx + 1, item)
                }

            binding.rvResults.adapter?.notifyItemRangeInserted(if (hasRecentsTitle) 1 else 0, items.size - sizeBefore)
        }

        // Exactly one follow-up action is sent: the pending query becomes a Search once and is
        // then cleared, and otherwise Dismiss is sent.
        pendingQuery?.let { query ->
            viewModel.dispatch(SearchAction.Search(query))

            pendingQuery = null
        } ?: viewModel.dispatch(SearchAction.Dismiss)
    }

    private fun removeRecentSearch(term: String) {
        // Only the first matching row is removed.
        val idx = items.indexOfFirst { it is RecentItem && it.term == term }
        if (idx > -1) {
            items.removeAt(idx)
            binding.rvResults.adapter?.notifyItemRemoved(idx)
        }

        // Drop the recent searches title once no recent search is left
        if (items.none { it is RecentItem } && (items.firstOrNull() as? TitleItem)?.title == "Buscas recentes") {
            items.removeAt(0)
            binding.rvResults.adapter?.notifyItemRemoved(0)
        }
    }

    private fun insertRecentSearch(term: String) {
        if (items.none { it is RecentItem && it.term == term }) {
            // Index 1 is the slot right below the recents title, which is added at index 0 when
            // missing; nothing is inserted into an empty list.
            if (items.isNotEmpty()) {
                if (items.none { it is TitleItem && it.title == "Buscas recentes" }) {
                    items.add(0, TitleItem(title = "Buscas recentes"))
                    binding.rvResults.adapter?.notifyItemInserted(0)
                }
                items.add(1, RecentItem(term))
                binding.rvResults.adapter?.notifyItemInserted(1)
            }
        }
        // Runs whether or not a row was added, and uses the query last stored by updateQuery.
        searchTerm(term, currentQuery)
    }

    private fun updateQuery(query: String) {
        // Stored before Back is dispatched, so later searchTerm calls see the new value.
        currentQuery = query
        viewModel.dispatch(SearchAction.Back)
    }

    private fun setupSearchView(searchView: SwiftSearchView) {
        // Deferred with post so it runs after the view is attached. Focus is given only when it
        // was requested and no query is pending, and the query is cleared every time.
        searchView.post {
            if (hasFocusRequest && pendingQuery.isNullOrEmpty()) {
                searchView.hasFocus = true
                hasFocusRequest = false
            }
            
            searchView.clearQuery()
        }
    }

    private fun setupResults(binding: RecyclerView) {
        // Empties the shared list before the new adapter is created. On a first setup the adapter
        // is null, so the notify call is skipped; lastIndex + 1 is the old size, or 0 for an empty
        // list.
        clearResults(binding)
        
        // The adapter and the span lookup get the same items list, with two spans per row to match
        // the adapter's two-per-row category sizing; the layout manager must be a
        // GridLayoutManager for the cast.
        binding.adapter = SearchAdapter(items, this)

        (binding.layoutManager as GridLayoutManager).spanSizeLookup =
                ItemSpanSizeLookup(items, spanCount = 2)
    }

    private fun clearResults(binding: RecyclerView) {
        val lastIndex = items.lastIndex
        items.clear()
        binding.adapter?.notifyItemRangeRemoved(0, lastIndex + 1)
    }
}
