/*
 * UI action carrying a store's name as a plain string.
 */
package app.store.state

import app.base2.UiAction

sealed class StoreState : UiAction {
    data class Named(val name: String) : StoreState()
}
