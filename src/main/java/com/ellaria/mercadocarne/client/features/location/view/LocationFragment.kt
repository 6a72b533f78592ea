/*
 * Offers two ways to reach the store screens: the use-location button asks for location
 * permission, while the find-store button opens the store landing in its no-location mode. On
 * every resume the fragment asks for the current location and, if it gets one, opens the regular
 * landing route instead. Both paths go through navigateToLanding, which builds a deep link with
 * "menu" as its fallback route.
 */
package com.ellaria.mercadocarne.client.features.location.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseBindingFragment
import app.location.bindCallback
import app.binding.LocationStoreBinding
import deeplink.DeepLinkFactory
import location2.getCurrentLocation
import location2.requestLocationPermission

class LocationFragment : BaseBindingFragment<LocationStoreBinding>() {

    /**
     * Calls getBinding on every access rather than keeping its own copy.
     */
    private val binding get() = getBinding()

    /**
     * isNoLocation picks the route: true gives "stores/landing/no_location", false gives
     * "stores/landing".
     */
    private fun navigateToLanding(isNoLocation: Boolean) {
        DeepLinkFactory.Navigator
            .route {
                if (isNoLocation) {
                    "stores/landing/no_location"
                } else {
                    "stores/landing"
                }
            }
            .fallback { "menu" }
            .open { context }
    }

    override fun bindViews(binding: LocationStoreBinding) {
        setupToolbar()
        setupUseLocationButton()
        setupFindStoreButton()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        activityContract?.setupToolbar(toolbar, visible = true)
        (activityContract as AppCompatActivity).supportActionBar?.title = ""
    }

    private fun setupUseLocationButton() {
        bindCallback(binding.useLocationButton) {
            requestLocationPermission()
        }
    }

    private fun setupFindStoreButton() {
        bindCallback(binding.findStoreButton) {
            navigateToLanding(true)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LocationStoreBinding {
        return LocationStoreBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // Hides the bottom bar each time the fragment resumes.
        activityContract?.setBottomBarVisible(false)
        binding.useLocationButton.playAnimation()
        binding.findStoreButton.playAnimation()
        // A null location leaves the user on this screen; only a found location triggers
        // navigation.
        getCurrentLocation { location ->
            if (location != null) {
                navigateToLanding(false)
            }
        }
    }
}
