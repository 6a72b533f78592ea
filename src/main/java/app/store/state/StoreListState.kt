/*
 * Store list screen states: Loading carries nothing, and Loaded carries the single StoreItem
 * shown.
 */
package app.store.state

import app.base2.UiError
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem

sealed class StoreListState : UiError() {
    data class Loaded(val store: StoreItem) : StoreListState()
    object Loading : StoreListState()
}
