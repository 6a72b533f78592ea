/*
 * Supplies the store search state that GetStoresUseCase returns unchanged.
 */
package app.stores2

import app.stores3.StoreSearchState

interface StoresProvider {
    val stores : StoreSearchState
}
