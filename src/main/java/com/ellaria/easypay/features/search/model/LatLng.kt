/*
 * Holds a latitude and longitude pair and reports whether it is the 0,0 point.
 */
package com.ellaria.easypay.features.search.model

data class LatLng(
    val latitude: Double,
    val longitude: Double
) {
    val isDefault: Boolean
        get() = this.isEmpty()

    private fun isEmpty(): Boolean {
        // Both values must be exactly zero, so LatLng(0.0, 5.0) is not default.
        return this.latitude == 0.0 && this.longitude == 0.0
    }
}
