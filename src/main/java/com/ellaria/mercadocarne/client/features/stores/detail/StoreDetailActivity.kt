/*
 * Shows one store's details, a map pin and a navigate action. The store comes either as a
 * StoreItem extra, bound at once, or by name, in which case StoreState.Named is sent to the view
 * model and binding waits for a Loaded state in renderState. The name comes from the name extra or
 * from the second path segment of the intent data. bindStore fills the text views, gives them
 * coordinate-based transition names and loads the map fragment. Once the map has loaded, it adds
 * the pin and fits the camera to the store and, with fine location granted, the user's last known
 * location.
 */
package com.ellaria.mercadocarne.client.features.stores.detail

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.base2.BaseViewModelActivity
import app.core.ext.replaceFragment
import app.format.formatDistance
import app.store.state.StoreListState
import app.store.state.StoreState
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem
import store.detail.StoreDetailViewModel
import kotlin.math.roundToInt

class StoreDetailActivity : BaseViewModelActivity<StoreDetailViewModel, StoreListState, StoreState>(),
    GoogleMap.OnMarkerClickListener {


    /**
     * The camera is fitted to the store at once; only with the permission granted is the location
     * layer enabled and the camera refitted when the last location arrives. A null location refits
     * to the store alone.
     */
    @SuppressLint("MissingPermission")
    private fun showStoreAndUser(map: GoogleMap, storeLatLng: LatLng) {
        val locationClient = LocationServices.getFusedLocationProviderClient(this)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.isMyLocationEnabled = true
            locationClient.lastLocation.addOnSuccessListener { location: Location? ->
                val bounds = LatLngBounds.builder().apply {
                    include(storeLatLng)
                    if (location != null) {
                        include(LatLng(location.latitude, location.longitude))
                    }
                }.build()
                fitCamera(map, bounds)
            }
        }
        // Frame the store alone until the user's location arrives
        val bounds = LatLngBounds.builder().include(storeLatLng).build()
        fitCamera(map, bounds)
    }

    /**
     * One fragment instance per activity, which replaceFragment puts back into the container on
     * every bindStore call.
     */
    private val mapFragment = SupportMapFragment.newInstance()

    /**
     * Builds e.g. "<week label> <week hours>\n<weekend label> <weekend hours>", plus a holiday
     * line only when holidayTime is neither null nor empty; toString keeps the text of the parsed
     * HTML but drops its styling.
     */
    private fun buildWorkingTimeText(store: StoreItem): String {
        val sb = StringBuilder(getString(R.string.label_week))
        sb.append(" ")
            .append(Html.fromHtml(store.weekTime))
            .append("\n").append(getString(R.string.label_weekend))
            .append(" ")
            .append(Html.fromHtml(store.weekendTime))
        if (!store.holidayTime.isNullOrEmpty()) {
            sb.append("\n").append(getString(R.string.label_holiday))
                .append(" ")
                .append(Html.fromHtml(store.holidayTime))
        }
        return sb.toString()
    }


    /**
     * The click listener, pin and camera fitting wait for the map-loaded callback, not just for
     * getMapAsync.
     */
    private fun loadMap(store: StoreItem) {
        replaceFragment(R.id.mapContainerView, mapFragment)
        mapFragment.getMapAsync { map ->
            val storeLatLng = LatLng(store.latitude, store.longitude)
            map.setOnMapLoadedCallback {
                map.setOnMarkerClickListener(this)
                map.addMarker(
                    MarkerOptions().apply {
                        position(storeLatLng)
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.img_stores_map_pin))
                        title("Acme - ${store.name}")
                    },
                )
                showStoreAndUser(map, storeLatLng)
            }
        }
    }

    /**
     * Padding is 20% of the container width, e.g. 1080 px gives 216 px; if the container is not
     * found, the camera is left as it is.
     */
    private fun fitCamera(map: GoogleMap, bounds: LatLngBounds) {
        findViewById<FrameLayout?>(R.id.mapContainerView)?.let { mapView ->
            map.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds, mapView.width, mapView.height,
                    ((0.2 * mapView.width).roundToInt()),
                ),
            )
        }

    }

    /**
     * Set in initViews; setupViews reads it only when there is no StoreItem extra.
     */
    private lateinit var name: String

    private fun bindStore(item: StoreItem) {
        setTransitionNames(item)

        // A latitude or longitude of exactly 0.0 hides the distance and navigate views even when a
        // distance is present.
        val shouldShowDistance = item.distance != null
            && item.latitude != 0.0
            && item.longitude != 0.0

        findViewById<TextView>(R.id.nameView)?.text = item.name
        findViewById<TextView>(R.id.cityView)?.text = item.city
        findViewById<TextView>(R.id.addressView)?.text = item.address
        findViewById<TextView>(R.id.workingTimeDescriptionView)?.text = buildWorkingTimeText(item)
        findViewById<TextView>(R.id.parkingDescriptionView)?.text =
            item.parking.let { if (it) getString(R.string.label_yes) else getString(R.string.label_no) }
        findViewById<TextView>(R.id.withdrawDescriptionView)?.text =
            item.withdraw.let { if (it) getString(R.string.label_yes) else getString(R.string.label_no) }
        findViewById<TextView>(R.id.distanceView)?.apply {
            // The text is still set when the view is hidden; a null distance leaves it null.
            text = item.distance?.let { formatDistance(it) }
            visibility = if (shouldShowDistance) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.navigateView)?.apply {
            visibility = if (shouldShowDistance) View.VISIBLE else View.GONE
            setOnClickListener {
                with(
                    Intent(
                        Intent.ACTION_VIEW,
                        "geo:${item.latitude},${item.longitude}?q=${item.latitude},${item.longitude} (Acme - ${item.name})".toUri(),
                    ),
                ) {
                    ContextCompat.startActivity(context, this, Bundle())
                }
            }
        }

        // Every bind, including one after a reconnect, puts the map fragment back and adds the pin
        // again once the map has loaded.
        loadMap(item)
        resetProgress()
    }

    private fun setupBackButton() {
        findViewById<ImageButton>(R.id.backView)?.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * With neither the extra nor intent data this throws IllegalStateException; a path with fewer
     * than two segments makes get(1) throw.
     */
    override fun initViews() {
        // Without the extra, the store name comes from the deep link path
        name = getOptionalExtra<String>("name")
            ?: intent.data?.pathSegments?.get(1)
                    ?: throw IllegalStateException("Intent data should not be null")
    }

    override fun initData() {
        setupBackButton()
    }

    /**
     * Repeats setupViews, so a store already received as an extra is bound again, and a named
     * store is requested again.
     */
    override fun onConnectionRestored() {
        setupViews()
    }

    /**
     * Returning true consumes the click, so the map's default marker behaviour is skipped and only
     * the info window is shown.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        marker?.showInfoWindow()
        return true
    }

    /**
     * Each name embeds the coordinates, e.g. store_name_-23.5_-46.6, so stores at different
     * coordinates get different names.
     */
    private fun setTransitionNames(item: StoreItem) {
        findViewById<CardView>(R.id.storeCardView)?.transitionName = "store_card_${item.latitude}_${item.longitude}"
        findViewById<TextView>(R.id.nameView)?.transitionName = "store_name_${item.latitude}_${item.longitude}"
        findViewById<TextView>(R.id.cityView)?.transitionName = "store_city_${item.latitude}_${item.longitude}"
        findViewById<TextView>(R.id.addressView)?.transitionName = "store_address_${item.latitude}_${item.longitude}"
        findViewById<TextView>(R.id.distanceView)?.transitionName = "store_distance_${item.latitude}_${item.longitude}"
        findViewById<TextView>(R.id.navigateView)?.transitionName = "store_navigate_${item.latitude}_${item.longitude}"
    }

    /**
     * An extra StoreItem binds directly and never reaches the view model; otherwise the lookup
     * goes through Named.
     */
    override fun setupViews() {
        getOptionalExtra<StoreItem>("EXTRA_STORE")?.let { item ->
            bindStore(item)
        } ?: viewModel.dispatch(StoreState.Named(name))
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_store_detail
    }

    /**
     * Only Loaded triggers a bind; every other state is ignored.
     */
    override fun renderState(state: StoreListState) {
        when(state) {
            is StoreListState.Loaded -> bindStore(state.store)
            else -> {}
        }
    }

    /**
     * Turns off the exit window animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Turns off the enter window animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        trackScreenView("Detalhes da loja")
    }


    companion object {
        /**
         * Puts both the name and the item in the intent; null options start the activity with no
         * options bundle.
         */
        fun launch(context: Context, store: StoreItem, options: ActivityOptionsCompat?) {
            val intent = Intent(context, StoreDetailActivity::class.java).apply {
                putExtra("name", store.name)
                putExtra("EXTRA_STORE", store)
            }
            context.startActivity(intent, options?.toBundle())
        }
    }
}
