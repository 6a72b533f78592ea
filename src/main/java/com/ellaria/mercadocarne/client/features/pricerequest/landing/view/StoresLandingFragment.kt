/*
 * Drives a landing screen that finds the user's store and offers a price check there. Once the
 * toolbar is set, the screen either acts on a "type" extra or looks up the device location. It
 * then dispatches intents to the view model, which replies through handleState. Fetched results
 * refill the shared stores list and are sent back as a Cache intent, and cached results lead to a
 * ClosestStore query. The Stored state picks one of three store cards, and each card's buttons
 * open price-request or store-search deep links built from the stores list and coordinates.
 */
package com.ellaria.mercadocarne.client.features.pricerequest.landing.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.stores.action.StoresIntent
import app.stores.action.StoresLandingViewModel
import app.base2.BaseFragment
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem
import app.binding.LandingInStoreFragmentBinding
import deeplink.DeepLinkFactory
import app.location.LocationUpdate
import ui.loading.LoadingAnimationView
import location2.getCurrentLocation
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import app.fetch2.DataState
import app.stores3.DetailStore
import app.stores3.StoreSearchState
import app.mapper.fromStoreItem
import app.mapper.toStoreItem

internal class StoresLandingFragment :
    BaseFragment<LandingInStoreFragmentBinding, StoresLandingViewModel, DataState>() {

    /**
     * Read from the "type" extra in onViewReady. Only "no_location" triggers a load, and any
     * non-null value skips the location lookup in bindViews.
     */
    private var storeType: String? = null
    /**
     * Stays at (0.0, 0.0) unless showLocation runs, so ClosestStore, the toStoreItem mapping and
     * the search extras then all carry zeros.
     */
    private var coordinates: Pair<Double, Double> = 0.0 to 0.0
    /**
     * Shared by the result handlers and the deep-link launchers. It is refilled whole on each
     * ToCache result.
     */
    private val stores: MutableList<StoreItem> = mutableListOf()

    override val viewModel: StoresLandingViewModel by stateViewModel()
    private val binding get() = getBinding()

    /**
     * Unknown type strings fall through without dispatching anything.
     */
    private fun handleStoreType(type: String) {
        when (type) {
            "no_location" ->
                showNoLocation()
        }
    }

    private fun showNoLocation() = viewModel.dispatch(StoresIntent.Load)

    /**
     * The coordinates are saved before Load so that the later ToCache mapping and ClosestStore
     * query use the real position.
     */
    private fun showLocation(location: LocationUpdate) {
        coordinates = location.latitude to location.longitude
        viewModel.dispatch(StoresIntent.Load)
    }

    private fun showLocationRequest() {
        DeepLinkFactory
            .withPath { "stores/location" }
            .withReturnPath { "menu" }
            .withContext { requireContext() }
    }

    /**
     * Maps the search outcome to a card. A null state changes nothing, and any other subtype shows
     * the distant layout with the store group hidden.
     */
    private fun handleLoadedStore(state: StoreSearchState?) =
        when (state) {
            is StoreSearchState.InStore -> showInStoreCard(state.store)
            is StoreSearchState.NextTo -> showNextStoreCard(state.store)
            is StoreSearchState.MostClosed -> showDistantStore(state.store)
            null -> Unit
            else -> showDistantStore(null)
        }

    /**
     * Asks for the nearest store to the current coordinates, which are (0.0, 0.0) when no location
     * was saved.
     */
    private fun showEmpty() = viewModel.dispatch(StoresIntent.ClosestStore(coordinates))

    /**
     * Only a ToCache state refreshes the list. Every other Fetched payload goes straight to the
     * closest-store query.
     */
    private fun handleStoresResult(state: StoreSearchState) =
        when (state) {
            is StoreSearchState.ToCache -> {
                // Cleared first so that repeated results or a restore after saved state do not
                // duplicate entries.
                stores.clear()
                // Entries without a storeCode are dropped. A null cache leaves the list empty
                // rather than failing.
                stores.addAll(
                    state
                        .cache
                        ?.filter { it.storeCode != null }
                        ?.map { it.toStoreItem(coordinates) }
                        .orEmpty()
                )
                // Hands the filtered list back to the view model, which is expected to answer with
                // a Cached state, leading to showEmpty.
                viewModel.dispatch(StoresIntent.Cache(stores))
            }
            else -> showEmpty()
        }

    /**
     * The incoming bundle, from a scan or search result, is passed through unchanged as the
     * price-request extras.
     */
    private fun openPriceRequest(bundle: Bundle) =
        DeepLinkFactory
            .withPath { "request/price" }
            .withExtras { bundle }
            .withContext { context }

    private fun openStorePriceRequest(store: DetailStore) =
        DeepLinkFactory
            .withPath { "scan/product" }
            .withExtras {
                Bundle().apply {
                    // The store id travels under "idStore" to the product scan.
                    putString("idStore", store.id)
                }
            }
            .withContext { context }
            .onResult { bundle ->
                stores.forEach {
                    // Matching compares the cached item's code with the store id. If several items
                    // match, the last one wins because putParcelable overwrites the same key.
                    if (it.code == store.id)
                        bundle.putParcelable("store", it)
                }
                // Runs even when no cached item matched, in which case the bundle has no "store"
                // entry.
                openPriceRequest(bundle)
            }

    /**
     * The type is appended to the path, for example "all" gives "stores/search/all".
     */
    private fun openStoresSearch(type: String) =
        DeepLinkFactory
            .withPath { "stores/search/" + type }
            .withExtras {
                Bundle().apply {
                    // Passes the whole cached list plus the coordinates so the search screen can
                    // rank stores without refetching.
                    putParcelableArray("stores", stores.toTypedArray())
                    putDouble("latitude", coordinates.first)
                    putDouble("longitude", coordinates.second)
                }
            }
            .withContext { requireContext() }
            .onResult { openPriceRequest(it) }

    private fun setupToolbar() {
        // The second line assumes the activity contract is an AppCompatActivity and blanks the
        // title.
        activityContract?.setupToolbar(binding.toolbar, visible = true)
        (activityContract as AppCompatActivity).supportActionBar?.title = ""
    }

    //******************************************** States ****************************************//

    private fun showContent() {
        binding.scrollView.isVisible = true
        binding.groupButtons.isVisible = true
    }

    private fun showDistantStore(store: DetailStore?) {
        // Each card removes the loading overlay first so it does not cover the content.
        setRootTransition(false)
        showContent()
        bindStoreInfo(store)
        binding.abCheckPrice.isVisible = true
        // The distant layout offers only the search button, and its label reuses abCheckPrice.
        binding.abAnotherStore.isVisible = false
        binding.abCheckPrice.buttonLabel =
            getString(R.string.btn_stores_distant)
        binding.titleText.text =
            getString(R.string.in_store_landing_distant_title)
        binding.storeIcon.setImageResource(R.drawable.ic_distance_of_store_header)
        binding.locationIcon.setImageResource(R.drawable.ic_location_store)
        binding.labelText.text = getString(R.string.tv_label_tag_latlgn)
        // The listener is replaced on each call, so only the latest card's action fires.
        binding.abCheckPrice.setOnClickListener {
            openStoresSearch("all")
            binding.abCheckPrice.playAnimation()
        }
    }

    private fun showInStoreCard(store: DetailStore) {
        setRootTransition(false)
        showContent()
        binding.abCheckPrice.isVisible = true
        binding.abAnotherStore.isVisible = true
        binding.abCheckPrice.buttonLabel =
            getString(R.string.check_price)
        binding.subtitleText.text =
            getString(R.string.in_store_landing_subtitle)
        binding.storeIcon.setImageResource(R.drawable.ic_in_store_header)
        binding.locationIcon.setImageResource(R.drawable.img_logo_small)
        bindStoreInfo(store)
        binding.labelText.text = getString(R.string.tv_label_tag_latlgn_in_store)
        binding.abCheckPrice.setOnClickListener {
            openStorePriceRequest(store)
            binding.abCheckPrice.playAnimation()
        }
        binding.abAnotherStore.setOnClickListener {
            openStoresSearch("all")
            binding.abAnotherStore.playAnimation()
        }
    }

    private fun showNextStoreCard(store: DetailStore) {
        setRootTransition(false)
        showContent()
        binding.abCheckPrice.isVisible = true
        binding.abAnotherStore.isVisible = true
        binding.abCheckPrice.buttonLabel =
            getString(R.string.check_price)
        binding.titleText.text =
            getString(R.string.in_store_landing_next_title)
        binding.storeIcon.setImageResource(R.drawable.ic_next_to_store_header)
        binding.labelText.text = getString(R.string.tv_label_tag_latlgn)
        binding.locationIcon.setImageResource(R.drawable.ic_location_store)
        bindStoreInfo(store)
        binding.abCheckPrice.setOnClickListener {
            openStorePriceRequest(store)
            binding.abCheckPrice.playAnimation()
        }
        binding.abAnotherStore.setOnClickListener {
            openStoresSearch("all")
            binding.abAnotherStore.playAnimation()
        }
    }

    private fun bindStoreInfo(store: DetailStore?) {
        // A null store hides the name and address group and clears both texts.
        binding.groupStore.isVisible = store != null
        binding.storeNameText.text = store?.name
        binding.storeAddressText.text = store?.address
    }

    private fun setRootTransition(enabled: Boolean) {
        when (enabled) {
            // addIfAbsent keeps repeated Empty states from stacking overlays.
            true -> LoadingAnimationView.addIfAbsent(binding.clRoot)
            else -> LoadingAnimationView.removeFrom(binding.clRoot)
        }
    }

    //************************************************** Inheriting ******************************//

    override fun handleResult(savedState: Bundle) {
        // Restored items are converted back with fromStoreItem and then re-mapped with the current
        // coordinates through the normal ToCache path.
        savedState.getParcelableArrayList<StoreItem>("STATE_STORES")?.let {
            handleStoresResult(
                StoreSearchState.ToCache(it.map(StoreItem::fromStoreItem))
            )
        }
    }

    override fun setupOnce() {}

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?) =
        LandingInStoreFragmentBinding.inflate(inflater, root, false)

    override fun onResume() {
        super.onResume()
        activityContract?.setBottomBarVisible(visible = false)
    }

    override fun onViewReady() {
        super.onViewReady()
        // Set before bindViews reads it.
        storeType = getExtra("type") as String?
    }

    override fun bindViews(binding: LandingInStoreFragmentBinding) {
        setupToolbar()
        storeType?.let { handleStoreType(it) }
        if (storeType == null) {
            // The loading overlay shows while the location callback is pending.
            setRootTransition(true)
            getCurrentLocation { location ->
                setRootTransition(false)
                when {
                    // No location at all leads to the location-request deep link instead of a
                    // load.
                    location == null -> {
                        showLocationRequest()
                    }
                    // A position of exactly (0.0, 0.0) is treated as unknown and loads without
                    // saving coordinates.
                    location.latitude == 0.0 && location.longitude == 0.0 -> {
                        showNoLocation()
                    }
                    else -> {
                        showLocation(location)
                    }
                }
            }
        }
    }

    /**
     * Empty shows the loader. Fetched and Cached feed the store query chain, Stored chooses the
     * card and Errored uses the base error display.
     */
    override fun handleState(state: DataState) =
        when (state) {
            is DataState.Empty -> setRootTransition(true)
            is DataState.Fetched -> handleStoresResult(state.data)
            is DataState.Cached -> showEmpty()
            is DataState.Stored -> handleLoadedStore(state.data)
            is DataState.Errored -> showError(state.message)
        }

    companion object
}
