package com.ellaria.mercadocarne.client.features.location.view

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import commerce.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.StandInTest

/** The location screen says what it asks; "Use my location": with the permission given and a position from the device, the stores landing opens and names the store there. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LocationFragmentTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun withoutThePermissionTheScreenSaysWhatItAsks() {
        val screen = ProfileSteps.show("stores/location")
        // Top down: its title, what it asks, then its buttons.
        assertEquals(listOf("Encontre a loja mais perto de você", "Permita o acesso à sua localização ou busque uma loja.", "Usar minha localização", "Buscar loja"), Shop.textsTopDown(screen.window.decorView))
    }

    @Test
    fun aPositionFromTheDeviceOpensTheStoresLanding() {
        val app = RuntimeEnvironment.getApplication()
        // The gateway tokens the splash loads before the main screen.
        Shop.gatewayTokens()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)) {
            locations.setProviderEnabled(provider, true)
            // At the Faria Lima store's door, a few metres from the point the catalog gives for it.
            locations.setLastKnownLocation(provider, Location(provider).apply { latitude = -23.5870; longitude = -46.6817 })
        }

        val host = ProfileSteps.show("stores/location") as FragmentActivity
        val nav = host.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertEquals(R.id.storesLandingFragment, nav.navController.currentDestination!!.id)
        Shop.settle(3_000)
        val landing = nav.childFragmentManager.fragments.last().requireView()
        assertTrue(Shop.texts(landing).toString(), Shop.texts(landing).contains("Mercado Carne Faria Lima"))
    }
}
