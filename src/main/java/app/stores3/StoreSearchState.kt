/*
 * Sealed states for a store search, each exposing a location and a DetailStore list through the
 * base type. IsEmpty and ToCache have no position, so they report LatLng(0.0, 0.0) and no stores,
 * while each single-store state wraps its store in a one-element list.
 */
package app.stores3

import com.ellaria.easypay.features.search.model.LatLng
import com.ellaria.mercadocarne.core.models.responses.Store

sealed class StoreSearchState(
    val location: LatLng,
    val stores: List<DetailStore>
) {

    data class IsEmpty(val hasCache: Boolean) : StoreSearchState(LatLng(0.0, 0.0), mutableListOf())

    data class MostClosed(val latLng: LatLng, val store: DetailStore) : StoreSearchState(latLng, mutableListOf(store))

    data class NextTo(val latLng: LatLng, val store: DetailStore) : StoreSearchState(latLng, mutableListOf(store))

    data class None(val latLng: LatLng) : StoreSearchState(latLng, mutableListOf())

    data class InStore(val latLng: LatLng, val store: DetailStore) : StoreSearchState(latLng, mutableListOf(store))

    /**
     * Raw Store responses are held apart from the stores list, which stays empty; an omitted cache
     * defaults to an empty list.
     */
    data class ToCache(val cache: List<Store>? = mutableListOf()) : StoreSearchState(LatLng(0.0, 0.0), mutableListOf())
}
