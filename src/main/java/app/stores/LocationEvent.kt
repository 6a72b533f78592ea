/*
 * Sealed UiAction for a location-based query search and for requesting a numbered stores page at a
 * location.
 */
package app.stores

import app.base2.UiAction

sealed class LocationEvent : UiAction {
    data class SearchLocation(val query: String, val location: Pair<Double, Double>) : LocationEvent()
    data class StoresPage(val location: Pair<Double, Double>, val page: Int) : LocationEvent()
}
