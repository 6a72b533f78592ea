/*
 * Shows a list of stores that the user can search, sort by distance or by name, or cut down to the
 * three closest, and opens a product scan for a tapped store. onViewReady reads the store list,
 * location and mode from the extras. setupOnce then wires the buttons, the search view and the
 * adapter, and enters the starting mode. A submitted query reaches handleIntent, is sent to the
 * view model with the saved location, and the resulting states in handleState refill
 * displayedStores. Each sort and state change clears that shared list and refills it, telling the
 * adapter about the removal and then the insertion.
 */
package com.ellaria.mercadocarne.client.features.stores.list

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.base2.BaseFragment
import app.base2.BaseRecyclerAdapter
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.buttons.action.ButtonStyle
import app.binding.StoresBinding
import deeplink.DeepLinkFactory
import app.intents.IntentHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.stores.CoordinateEvent
import app.stores.StoreListAdapter
import app.stores.StoresSearchViewModel
import app.stores.StoresState
import textutils.removeDiacritics

class StoresSearchFragment : BaseFragment<StoresBinding, StoresSearchViewModel, StoresState>() , BaseRecyclerAdapter.OnItemClickListener<StoreItem>,
    IntentHandler {

    override val viewModel: StoresSearchViewModel by viewModel()
    private val binding get() = getBinding()
    /**
     * Full set of stores from the "stores" extra, and the source for the "all" and "closest"
     * views; only onViewReady changes it.
     */
    private val stores = mutableListOf<StoreItem>()
    /**
     * The adapter holds this list by reference, so it is only changed in place, and each change is
     * paired with a notify call covering the same count.
     */
    private val displayedStores = mutableListOf<StoreItem>()
    /**
     * Stays (0.0, 0.0) until onViewReady reads the extras; it is sent with every search event.
     */
    private var location = Pair(0.0, 0.0)
    private var storeType: String = "all"

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): StoresBinding {
        return StoresBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        super.onViewReady()
        storeType = getRequiredExtra<String>("type")
        location = Pair(
            getRequiredExtra<Double>("latitude"),
            getRequiredExtra<Double>("longitude")
        )

        // When the extra is absent, stores keeps whatever it already held.
        getExtra<Array<StoreItem>>("stores")?.let {
            stores.clear()
            stores.addAll(it.toList())
        }
    }

    override fun setupOnce() {
        setupToolbar()
        setupAllStoresButton()
        setupCancelButton()
        setupSortDistance()
        setupSortAscButton()
        setupSortDescButton()
        setupSearchView()
        setupAdapter()

        // There is no else branch, so any other type enters neither mode and the list stays empty
        // until a state arrives.
        when (storeType) {
            "all" -> enterSearchMode()
            "closest" -> showClosestMode()
        }
    }

    private fun setupAdapter() {
        // The adapter is only attached while a context exists; the notify calls elsewhere use ?.
        // for the case where it is missing.
        context?.let {
            binding.storesList.adapter = StoreListAdapter(
                items = displayedStores,
                listener = this@StoresSearchFragment,
            )
        }
    }

    private fun setupAllStoresButton() {
        binding.abAllStores.setOnClickListener {
            enterSearchMode()
        }
    }

    private fun setupCancelButton() {
        binding.abCancel.setOnClickListener {
            binding.abCancel.playAnimation()
            enterSearchMode()
        }
    }

    private fun enterSearchMode() {
        binding.contentLayout.requestFocus()
        // If the query was not empty, clearing it fires the text watcher, which calls this method
        // once more; on that second call the text is already empty, so before is 0 and it goes no
        // further.
        binding.svSearch.setQuery("", false)
        binding.svSearch.isVisible = true
        binding.tvTitle.isVisible = false
        binding.svSort.isVisible = true
        binding.abAllStores.isVisible = false
        binding.abCancel.isVisible = false
        binding.groupEmpty.isVisible = false
        // Shows the full stores list again, not the last search result.
        applySort("all")
    }

    private fun showClosestMode() {
        binding.contentLayout.requestFocus()
        binding.svSearch.setQuery("", false)
        binding.svSearch.isVisible = false
        binding.tvTitle.isVisible = true
        binding.svSort.isVisible = false
        binding.abAllStores.isVisible = true
        binding.abCancel.isVisible = false
        binding.groupEmpty.isVisible = false
        applySort("closest")
    }

    private fun showEmptyState() {
        // Removal is reported with the old size before clearing, so the adapter's count matches
        // the list.
        binding.storesList.adapter?.notifyItemRangeRemoved(0, displayedStores.size)
        displayedStores.clear()
        binding.groupEmpty.isVisible = true
        binding.abAllStores.isVisible = false
        binding.svSort.isVisible = false
    }

    private fun applySort(sortType: String) {
        if (sortType == "closest") {
            // Example: distances 4.0, 1.2, 0.0, 7.5 and 2.1 display as 0.0, 1.2 and 2.1, because a
            // distance of 0.0 sorts as the nearest.
            sortByDistance(stores, 3)
        } else {
            // A distance of 0.0 is treated as missing, so when every store has 0.0 the full list
            // is shown in name order.
            val hasDistance = stores.any { it.distance != 0.0 }
            if (hasDistance) {
                sortByDistance(stores, stores.size)
            } else {
                sortByNameAscending(stores)
            }
        }
    }

    private fun setupSortDistance() {
        // Decided once, from the full stores list; later search results do not show or hide this
        // button.
        val hasDistance = stores.any { it.distance != 0.0 }
        binding.abSortDistance.visibility = if (hasDistance) View.VISIBLE else View.GONE

        binding.abSortDistance.setOnClickListener {
            // Sorts only what is shown, so a search result is reordered without being widened to
            // all stores.
            sortByDistance(displayedStores, displayedStores.size)
            binding.abSortDistance.playAnimation()
        }
    }

    private fun setupSortAscButton() {
        binding.abSortAsc.setOnClickListener {
            sortByNameAscending(displayedStores)
            binding.abSortAsc.playAnimation()
        }
    }

    private fun setupSortDescButton() {
        binding.abSortDesc.setOnClickListener {
            binding.abSortDesc.playAnimation()
            sortByNameDescending(displayedStores)
        }
    }

    /**
     * The source is copied first because it may be displayedStores itself, which is cleared below;
     * without the copy the sort would read an empty list.
     */
    private fun sortByDistance(source: List<StoreItem>, count: Int) {
        val sorted = ArrayList<StoreItem>().apply {
            addAll(source)
        }

        styleSelectedSortButton(binding.abSortDistance)
        styleOutlineSortButton(binding.abSortAsc)
        styleOutlineSortButton(binding.abSortDesc)



        binding.storesList.adapter?.notifyItemRangeRemoved(0, displayedStores.size)
        displayedStores.clear()
        val sortedStores = sorted.sortedBy { it.distance }
            .take(count)
        displayedStores.addAll(sortedStores)
        binding.storesList.adapter?.notifyItemRangeInserted(0, displayedStores.size)
    }

    private fun sortByNameAscending(source: List<StoreItem>) {
        val sorted = ArrayList<StoreItem>().apply {
            addAll(source)
        }



        // Exactly one of the three sort buttons is styled as selected after each sort.
        styleOutlineSortButton(binding.abSortDistance)
        styleSelectedSortButton(binding.abSortAsc)
        styleOutlineSortButton(binding.abSortDesc)

        binding.storesList.adapter?.notifyItemRangeRemoved(0, displayedStores.size)
        displayedStores.clear()
        // The key drops accents and case, so names that differ only in accents or case tie and
        // keep their earlier relative order.
        val sortedStores = sorted.sortedBy {
            it.name.removeDiacritics().lowercase()
        }
        displayedStores.addAll(sortedStores)
        binding.storesList.adapter?.notifyItemRangeInserted(0, displayedStores.size)
    }

    private fun sortByNameDescending(source: List<StoreItem>) {
        val sorted = ArrayList<StoreItem>().apply {
            addAll(source)
        }


        styleOutlineSortButton(binding.abSortDistance)
        styleOutlineSortButton(binding.abSortAsc)
        styleSelectedSortButton(binding.abSortDesc)

        binding.storesList.adapter?.notifyItemRangeRemoved(0, displayedStores.size)
        displayedStores.clear()
        // Reversing the ascending result also reverses the order of tied names.
        val sortedStores = sorted.sortedBy {
            it.name.removeDiacritics().lowercase()
        }.reversed()
        displayedStores.addAll(sortedStores)
        binding.storesList.adapter?.notifyItemRangeInserted(0, displayedStores.size)
    }

    private fun styleSelectedSortButton(button: ActionButton) {
        button.buttonStyle = ButtonStyle.LABELED
        button.buttonBackgroundColorRes = R.color.main_dark_grey
        button.buttonLabelColorRes = R.color.white
    }

    private fun styleOutlineSortButton(button: ActionButton) {
        button.buttonStyle = ButtonStyle.OUTLINE
        button.buttonBackgroundColorRes = R.color.white
        button.buttonLabelColorRes = R.color.main_medium_grey
    }

    private fun setupSearchView() {
        val searchTextView =
            binding.svSearch.findViewById<TextView>(R.id.search_src_text)
        searchTextView.setTextAppearance(R.style.SwiftStyle_Text_Body2)

        searchTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only reacts when text was deleted down to empty, not when text is typed or the
                // field starts empty.
                if (before > 0 && (s == null || s.isEmpty())) {
                    enterSearchMode()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        searchTextView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.svSearch.elevation = 16f
                binding.svSearch.background =
                    ContextCompat.getDrawable(searchTextView.context, R.drawable.bg_search_rounded_focused)
            } else {
                binding.svSearch.elevation = 0f
                binding.svSearch.background =
                    ContextCompat.getDrawable(searchTextView.context, R.drawable.bg_search_rounded_normal)
            }
        }

        // The host activity has to be an AppCompatActivity, or this cast throws.
        val activity = activityContract as AppCompatActivity
        val searchManager = activity.getSystemService(Context.SEARCH_SERVICE) as? SearchManager
        // With searchable info, a submitted query is sent as a search intent, whose text sits
        // under the "query" extra that handleIntent reads.
        binding.svSearch.setSearchableInfo(searchManager?.getSearchableInfo(activity.componentName))
    }

    private fun showStores(locations: List<StoreItem>) {
        binding.groupEmpty.isVisible = false
        binding.svSort.isVisible = true
        // Replaces the shown list with the results as given; the sort button styling from the
        // previous sort is not reset.
        binding.storesList.adapter?.notifyItemRangeRemoved(0, displayedStores.size)
        displayedStores.clear()
        displayedStores.addAll(locations)
        binding.storesList.adapter?.notifyItemRangeInserted(0, displayedStores.size)
        binding.contentLayout.requestFocus()
    }

    /**
     * Opens the product scan for the tapped store's code; when it returns a result, the store is
     * added to that bundle and the bundle is passed on to the price request.
     */
    override fun onItemClick(
        view: View,
        item: StoreItem
    ) {
        DeepLinkFactory.navigator { "scan/product" }
            .params {
                Bundle().apply {
                    putString("idStore", item.code.toString())
                }
            }
            .context { context }
            .onResult {
                // StoreItem has to be Parcelable for this call to compile.
                it.putParcelable("store", item)
                onPriceRequest(it)
            }
    }

    override fun bindViews(binding: StoresBinding) {

    }

    override fun handleResult(savedState: Bundle) {

    }

    private fun onPriceRequest(bundle: Bundle) {
        DeepLinkFactory.navigator { "request/price" }.params { bundle }.context { context }
    }

    private fun setupToolbar() {
        activityContract?.setupToolbar(binding.toolbar, true)
    }

    override fun handleState(state: StoresState) {
        when(state) {
            is StoresState.Stores -> {
                val data = state.data
                showStores(data)
            }
            is StoresState.Loading -> {
                // While loading, the list is cleared and the empty group is shown in its place.
                showEmptyState()
            }
            is StoresState.Error -> {
                showError(state.message)
            }
        }
    }

    override fun handleIntent(intent: Intent) {
        intent.extras?.let {
            val query = it.getString("query")

            query?.let {
                binding.svSearch.setQuery(it, false)
                // The cancel button appears only once a search has been made; tapping it goes back
                // to the full list.
                binding.abCancel.isVisible = true
                viewModel.dispatch(CoordinateEvent.Search(it, location))
            }
        }
    }

}
