/*
 * Shows a list of stores beside a map, loading pages from a view model keyed on the user's
 * location and on an optional search query. Loading starts in refreshStores, which either
 * re-submits the remembered query through the search bar or gets the user's position and
 * dispatches page 0. Further pages are dispatched as the infinite list asks for them. Rendered
 * states reach showStores, which merges results into the shared stores list and re-attaches the
 * map; markers, bounds and the scroll-driven camera all read that same list. Without location
 * permission the position falls back to (0, 0), and the user is sent to a permission prompt or to
 * the app settings screen.
 */
package com.ellaria.mercadocarne.client.features.stores.list.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base2.BaseRecyclerAdapter
import app.base2.BaseViewModelActivity
import app.base2.UiAction
import app.stores.LocationEvent
import app.core.ext.dpToPx
import app.core.ext.replaceFragment
import app.intents.IntentHandler
import ui.loading.LoadingAnimationView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.InfiniteRecyclerView
import com.ellaria.mercadocarne.client.features.stores.detail.StoreDetailActivity
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem
import com.ellaria.mercadocarne.components.widgets.search.SwiftSearchView
import stores.StoreListAdapter
import stores.StoreListState
import stores.viewmodel.StoresViewModel
import kotlin.math.roundToInt

class StoresActivity :
    BaseViewModelActivity<StoresViewModel, StoreListState, LocationEvent>(),
    IntentHandler,
    BaseRecyclerAdapter.OnItemClickListener<StoreItem>,
    GoogleMap.OnMarkerClickListener,
    OnMapReadyCallback {

    /**
     * Backing list shared by the adapter, the map markers, the marker click lookup and the scroll
     * listener. It is mutated in place, so the adapter built in setupRecyclerView keeps seeing it
     * and only needs notify calls.
     */
    private val stores = mutableListOf<StoreItem>()
    /**
     * Created once and re-attached by setupMap each time stores are shown.
     */
    private val mapFragment = SupportMapFragment.newInstance()
    /**
     * Query taken from the last intent that carried one. While it is set, a refresh re-submits it
     * through the search bar instead of loading nearby stores; cancelling the search clears it.
     */
    private var searchQuery: String? = null

    /**
     * Set by showLoading and cleared by hideLoading. refreshStores does nothing while it is true,
     * so a pull-to-refresh during a load is dropped.
     */
    private var loadingShown = false

    /**
     * Listener added by the latest onMapReady, kept so that the next call can remove it before
     * adding its own, and only one listener stays attached.
     */
    private var mapScrollListener: RecyclerView.OnScrollListener? = null

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbarView)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = getString(R.string.stores_title)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupRefreshLayout() {
        findViewById<SwipeRefreshLayout>(R.id.refreshView)?.setOnRefreshListener {
            refreshStores()
        }
    }

    private fun refreshStores() {
        // Hides the permission error first, so a retry after a grant or a settings visit starts
        // from a clean screen.
        findViewById<TextView>(R.id.permissionErrorView)?.visibility = View.GONE
        if (!loadingShown) {
            // apply runs even on a null receiver. A non-null query is handed back to the search
            // bar with setQuery, and a null one reloads nearby stores through loadStores.
            searchQuery.apply {
                if (this != null) {
                    findViewById<SwiftSearchView>(R.id.searchBar).setQuery(this)
                } else {
                    loadStores()
                }
            }
        }
    }

    private fun loadStores() {
        showLoading()
        // Captured by both callbacks and by the page loader, so later pages reuse whatever
        // location the first request delivered. It stays (0, 0) if none arrives.
        var userLocation = Pair(0.0, 0.0)

        // Without permission the first page is still requested, with (0, 0), right after asking
        // for permission, so a list can appear without a location.
        requestUserLocation(
            onSuccess = {
                userLocation = it
                viewModel.dispatch(LocationEvent.StoresPage(userLocation, 0))
            },
            onError = {
                requestLocationPermission()
                viewModel.dispatch(LocationEvent.StoresPage(userLocation, 0))
            }
        )
        clearStores()
        // The list and its paging are reset first; this loader then serves the pages after the
        // initial one.
        findViewById<InfiniteRecyclerView>(R.id.storesView)?.setOnLoadPage { page ->
            findViewById<SwipeRefreshLayout>(R.id.refreshView)?.isRefreshing = true
            // Requests page + 1 of the loader's page value and shows the refresh spinner until
            // showStores clears it.
            viewModel.dispatch(LocationEvent.StoresPage(userLocation, page + 1))
        }
    }

    private fun setupRecyclerView() {
        findViewById<InfiniteRecyclerView>(R.id.storesView)?.apply {
            // The adapter receives this activity's stores list itself, plus 16 dp converted to
            // pixels.
            adapter = StoreListAdapter(dpToPx(16, this@StoresActivity), stores, this@StoresActivity).apply {
                setHasStableIds(true)
            }

            setHasFixedSize(true)
        }
    }

    private fun setupPermissionErrorView() {
        findViewById<TextView>(R.id.permissionErrorView)?.setOnClickListener {
            // Opens this app's system settings page. Returning from it reaches onActivityResult
            // with RC_PERMISSION, which retries the load.
            startActivityForResult(
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", packageName, null)
                },
                RC_PERMISSION
            )
        }
    }

    private fun setupSearchBar() {
        findViewById<SwiftSearchView>(R.id.searchBar).setOnCancel {
            // Dropping the query makes the following refresh fall back to nearby stores.
            searchQuery = null
            refreshStores()
        }
    }

    private fun setupMap() {
        // Runs on every showStores call, so onMapReady rebuilds markers, bounds and the scroll
        // listener from the current list each time.
        replaceFragment(R.id.mapContainerView, mapFragment)
        mapFragment.getMapAsync(this)
    }

    private fun clearStores() {
        stores.clear()
        findViewById<InfiniteRecyclerView>(R.id.storesView)?.apply {
            // reset restarts the list's paging state. notifyDataSetChanged is needed because the
            // shared list was emptied directly rather than through the adapter.
            reset()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The parameter shadows the field: stores is the incoming batch, and this.stores is the
     * displayed list.
     */
    private fun showStores(stores: List<StoreItem>) {
        findViewById<View>(R.id.searchBar).visibility = View.VISIBLE
        findViewById<SwipeRefreshLayout>(R.id.refreshView)?.isRefreshing = false
        hideLoading()
        setupMap()

        // Items are compared by equality. If any incoming item is new, the batch is merged by
        // name and position: a matching store is replaced in place, and anything else is appended.
        val difference = stores.minus(this.stores)
        if (difference.isNotEmpty()) {
            stores.forEach { item ->
                val index = this.stores.indexOfFirst {
                    // A store is identified by name plus exact coordinates. When the batch holds
                    // anything new, every item of the batch is walked, so already-shown items are
                    // also swapped in at their own index and notified. For example, a batch
                    // matching index 3 fires notifyItemChanged(3), and an unmatched item is
                    // appended at size - 1.
                    item.name == it.name && item.latitude == it.latitude &&
                        item.longitude == it.longitude
                }
                if (index > -1) {
                    this.stores.removeAt(index)
                    this.stores.add(index, item)
                    findViewById<InfiniteRecyclerView>(R.id.storesView)?.also {
                        it.adapter?.notifyItemChanged(index)
                    }
                } else {
                    this.stores.add(item)
                    findViewById<InfiniteRecyclerView>(R.id.storesView)?.also {
                        // Clearing loading lets the infinite list ask for its next page.
                        it.loading = false
                        it.adapter?.notifyItemInserted(this.stores.size - 1)
                    }
                }
            }
        } else {
            // Every incoming item is already shown (a refreshed page equal to the cached one, or an
            // empty page): nothing is added, and the list only stops loading.
            findViewById<InfiniteRecyclerView>(R.id.storesView)?.also {
                // Also clears loading, so the list may ask for a further page after an unchanged
                // or empty batch.
                it.loading = false
            }
        }
    }

    private fun showLoading() {
        loadingShown = true
        findViewById<View>(R.id.emptyView)?.visibility = View.GONE
        LoadingAnimationView.addLoadingAnimationViewIfAbsent(
            findViewById<ViewGroup>(R.id.storesRootViewGroup)
        )
    }

    private fun hideLoading() {
        loadingShown = false
        LoadingAnimationView.removeLoadingAnimationView(
            findViewById<ViewGroup>(R.id.storesRootViewGroup)
        )
    }

    private fun showErrorSnackbar(message: String, action: UiAction?) {
        // Hides the loader before showing the error.
        hideLoading()
        Snackbar.make(findViewById<View>(R.id.storesRootViewGroup), message, Snackbar.LENGTH_LONG)
            .apply {
                // The OK action closes this screen, so acknowledging any failure leaves the store
                // list.
                setAction(R.string.btn_ok) {
                    this@StoresActivity.finishAfterTransition()
                }
            }
            .show()
    }

    private fun moveCameraToBounds(map: GoogleMap, bounds: LatLngBounds) {
        findViewById<FrameLayout>(R.id.mapContainerView)?.also { frame ->
            if (bounds.southwest == bounds.northeast) {
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        bounds.southwest, 12f
                    )
                )
            } else {
                // Padding is 20% of the map container's width, for example 216 px for a 1080 px
                // wide frame.
                map.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds, frame.width, frame.height, (frame.width * 0.2).roundToInt()
                    )
                )
            }
        }
    }

    /**
     * Moves the camera right away to the given bounds. With fine location permission it also shows
     * the my-location layer and, once the last known location arrives, moves again to the same
     * builder extended with that point.
     */
    private fun fitMapToStores(map: GoogleMap, boundsBuilder: LatLngBounds.Builder) {
        val locationClient = LocationServices.getFusedLocationProviderClient(this)
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            map.isMyLocationEnabled = true
            // Fits the camera again once the last known user location is included
            locationClient.lastLocation
                .addOnSuccessListener { location ->
                    moveCameraToBounds(map, boundsBuilder.apply {
                        if (location != null) {
                            include(LatLng(location.latitude, location.longitude))
                        }
                    }.build())
                }
        }
        moveCameraToBounds(map, boundsBuilder.build())
    }

    /**
     * Delivers a position through onSuccess, using (0, 0) when the best enabled provider is the
     * passive one or no fix comes back. onError receives the missing permission's name, and only
     * that case reaches it.
     */
    private fun requestUserLocation(
        onSuccess: (Pair<Double, Double>) -> Unit,
        onError: (String) -> Unit
    ) {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val criteria = Criteria().apply {
                accuracy = Criteria.ACCURACY_FINE
            }
            // Without a real provider the location falls back to (0, 0)
            if (locationManager.getBestProvider(criteria, true) == LocationManager.PASSIVE_PROVIDER) {
                onSuccess(Pair(0.0, 0.0))
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // getBestProvider is asked again here, and a null answer falls back to the network
                // provider. The callback runs on the main executor.
                locationManager.getCurrentLocation(
                    locationManager.getBestProvider(criteria, true) ?: LocationManager.NETWORK_PROVIDER,
                    null,
                    ContextCompat.getMainExecutor(this)
                ) { location ->
                    if (location != null) {
                        onSuccess(Pair(location.latitude, location.longitude))
                    } else {
                        onSuccess(Pair(0.0, 0.0))
                    }
                }
            } else {
                // SingleLocationListener reports a disabled provider as (0, 0), so onSuccess
                // covers that case on older releases too.
                locationManager.requestSingleUpdate(criteria, SingleLocationListener(onSuccess), null)
            }
        } else {
            onError(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun requestLocationPermission() {
        val fineLocation = Manifest.permission.ACCESS_FINE_LOCATION
        // Asks the system while no rationale is due, which includes the first time. Once a
        // rationale is due, the in-screen error view is shown instead, and tapping it opens app
        // settings.
        if (!shouldShowRequestPermissionRationale(fineLocation)) {
            requestPermissions(arrayOf(fineLocation), RC_PERMISSION)
        } else {
            findViewById<TextView>(R.id.permissionErrorView)?.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // Only wires listeners; nothing is loaded here, and the first load starts in setupViews.
        setupToolbar()
        setupRefreshLayout()
        setupRecyclerView()
        setupPermissionErrorView()
        setupSearchBar()
    }

    override fun setupViews() {
        refreshStores()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_stores
    }

    override fun renderState(state: StoreListState) {
        // Visibility is set before the state is handled: the empty view shows only for Idle, and
        // the list shows only for Success and Search.
        findViewById<View>(R.id.emptyView)?.visibility =
            if (state is StoreListState.Idle) View.VISIBLE else View.GONE
        findViewById<View>(R.id.storesView)?.visibility =
            if (state is StoreListState.Success || state is StoreListState.Search) View.VISIBLE
            else View.GONE

        // Search and Success render the same way, through the merge in showStores.
        when (state) {
            is StoreListState.Failure -> {
                showErrorSnackbar(state.message, state.action)
            }
            is StoreListState.Loading -> {
                showLoading()
            }

            is StoreListState.Search -> {
                showStores(state.stores)
            }

            is StoreListState.Success -> {
                showStores(state.stores)
            }

            is StoreListState.Idle -> hideLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreenView("Lojas")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The entry slides in from the right; finish plays the reverse slide.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.also {
            handleIntent(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun handleIntent(intent: Intent) {
        intent.extras?.apply {
            // Intents without a "query" extra change nothing. A query becomes the remembered
            // search and is dispatched with the user's location, or with (0, 0) after a permission
            // request when permission is missing.
            getString("query")?.also { query ->
                searchQuery = query
                requestUserLocation(onSuccess = { location ->
                    viewModel.dispatch(
                        LocationEvent.SearchLocation(
                            query, location
                        )
                    )
                }, onError = {
                    requestLocationPermission()
                    viewModel.dispatch(
                        LocationEvent.SearchLocation(
                            query, Pair(
                                0.0, 0.0
                            )
                        )
                    )
                })
                // Empties the list as loadStores does, so the search results are not merged into
                // the previous stores.
                clearStores()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_PERMISSION) {
            // Returning from app settings retries; the retry checks the permission again.
            refreshStores()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RC_PERMISSION) {
            // A denial with no rationale due means only the settings route remains, so the error
            // view is shown. Any other outcome retries, including empty results; after a plain
            // denial the retry reaches requestLocationPermission, which then shows the error view
            // because a rationale is due.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_DENIED &&
                !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                findViewById<TextView>(R.id.permissionErrorView)?.visibility = View.VISIBLE
            } else {
                refreshStores()
            }
        }
    }

    override fun onItemClick(view: View, item: StoreItem) {
        // Pairs the card, name, address and city views with their own transition names, so the
        // detail screen can animate them from this row.
        val transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this, androidx.core.util.Pair(
                view.findViewById<View>(R.id.storeCardView),
                ViewCompat.getTransitionName(view.findViewById<View>(R.id.storeCardView))
            ), androidx.core.util.Pair(
                view.findViewById<View>(R.id.nameView),
                ViewCompat.getTransitionName(view.findViewById<View>(R.id.nameView))
            ), androidx.core.util.Pair(
                view.findViewById<View>(R.id.addressView),
                ViewCompat.getTransitionName(view.findViewById<View>(R.id.addressView))
            ), androidx.core.util.Pair(
                view.findViewById<View>(R.id.cityView),
                ViewCompat.getTransitionName(view.findViewById<View>(R.id.cityView))
            )
        )
        StoreDetailActivity.launch(this, item, transitionOptions)
    }

    override fun onMapReady(map: GoogleMap) {
        map?.apply {
            // Bounds are seeded from the first and last stores, and every store is then included.
            // An empty list yields a single (0, 0) point.
            val northEast = LatLng(
                this@StoresActivity.stores.firstOrNull()?.latitude ?: 0.0,
                this@StoresActivity.stores.firstOrNull()?.longitude ?: 0.0
            )
            val southWest = LatLng(
                this@StoresActivity.stores.lastOrNull()?.latitude ?: 0.0,
                this@StoresActivity.stores.lastOrNull()?.longitude ?: 0.0
            )
            // Once every store is included the seed points add nothing for a non-empty list. For
            // an empty list the single (0, 0) point makes moveCameraToBounds zoom to 12 there.
            val boundsBuilder = LatLngBounds.builder().include(northEast).include(southWest)
            this@StoresActivity.stores.forEach { boundsBuilder.include(LatLng(it.latitude, it.longitude)) }
            fitMapToStores(this, boundsBuilder)
            // Removes the markers of the previous setup before re-adding one per store from the
            // current list.
            clear()
            this@StoresActivity.stores.forEach { store ->
                addMarker(
                    MarkerOptions().position(LatLng(store.latitude, store.longitude))
                        .title(store.name).icon(
                            BitmapDescriptorFactory.fromResource(
                                R.drawable.img_stores_map_pin
                            )
                        )
                )
            }
            setOnInfoWindowClickListener { marker ->
                for (store in this@StoresActivity.stores) {
                    // Markers are matched to stores by name, so the first store sharing that name
                    // launches a detail screen.
                    if (store.name == marker.title) {
                        val transitionOptions: ActivityOptionsCompat =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(
                                this@StoresActivity, androidx.core.util.Pair(
                                    findViewById<View>(R.id.mapContainerView), "maps"
                                )
                            )
                        StoreDetailActivity.launch(this@StoresActivity, store, transitionOptions)
                        break
                    }
                }
            }
            // Removes the listener from the previous map setup before adding a new one.
            mapScrollListener?.also {
                findViewById<InfiniteRecyclerView>(R.id.storesView).removeOnScrollListener(it)
            }
            mapScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
                    // On each scroll the camera re-centres on the first visible store. As a
                    // single-point box it zooms to 12, and it is extended to the user's last
                    // location when permission allows.
                    if (firstVisibleIndex > -1) {
                        val center = LatLng(
                            stores[firstVisibleIndex].latitude,
                            stores[firstVisibleIndex].longitude
                        )
                        val boundsBuilder = LatLngBounds.builder().include(center)
                        fitMapToStores(map, boundsBuilder)
                    }
                }
            }.also { findViewById<InfiniteRecyclerView>(R.id.storesView).addOnScrollListener(it) }
        }
    }

    /**
     * Returning true consumes the tap, so only the info window opens; tapping that window launches
     * the detail screen.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        marker?.showInfoWindow()
        return true
    }

    companion object {
        /**
         * Request code shared by the permission request and the app settings screen.
         */
        private const val RC_PERMISSION = 3945
    }
}
