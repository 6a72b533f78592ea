/*
 * Adapts a platform LocationListener to a callback taking a (latitude, longitude) pair. Each
 * update is forwarded as that pair, a disabled provider is reported as (0.0, 0.0), and status and
 * enable events are ignored.
 */
package com.ellaria.mercadocarne.client.features.stores.list.ui

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

class SingleLocationListener(private val callback: (location: Pair<Double, Double>) -> Unit) :
    LocationListener {
    override fun onLocationChanged(location: Location) {
        callback(Pair(location.latitude, location.longitude))
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
        callback(Pair(0.0, 0.0))
    }
}
