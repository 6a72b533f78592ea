/*
 * Defines the store screen's actions: load stores, cache a possibly null list of items, or find
 * the store closest to a coordinate pair.
 */
package app.stores.action

import app.base2.UiAction
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem

sealed class StoresIntent : UiAction {
    object Load : StoresIntent()

    data class Cache(val cache: List<StoreItem>?) : StoresIntent()

    data class ClosestStore(
        val coordinates: Pair<Double, Double>
    ) : StoresIntent()
}
