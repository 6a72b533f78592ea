/*
 * Sealed UiAction with one case: a query plus coordinates, read as latitude then longitude.
 */
package app.stores

import app.base2.UiAction

sealed class CoordinateEvent : UiAction {
    data class Search(val query: String, val coordinates: Pair<Double, Double>) : CoordinateEvent()
}
