/*
 * Store search screen states: Loading, an Error with an optional message, or the mapped store
 * list.
 */
package app.stores

import app.base2.UiError
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem

sealed class StoresState: UiError() {
    object Loading: StoresState()
    data class Error(val message: String?): StoresState()
    data class Stores(val data: List<StoreItem>): StoresState()
}
