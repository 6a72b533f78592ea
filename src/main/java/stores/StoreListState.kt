/*
 * Lists the store list screen's states: idle, loading, a failure carrying a message and an
 * optional UiAction, and search or full results.
 */
package stores

import app.base2.UiAction
import app.base2.UiError as UiState
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem

sealed class StoreListState : UiState() {
    object Idle : StoreListState()
    object Loading : StoreListState()
    data class Failure(val message: String, val action: UiAction?) : StoreListState()
    data class Search(val stores: List<StoreItem>) : StoreListState()
    data class Success(val stores: List<StoreItem>) : StoreListState()
}
