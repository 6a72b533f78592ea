package app.fetch2

import app.base2.UiError
import app.stores3.StoreSearchState

sealed class DataState : UiError() {
  object Empty : DataState()
  data class Fetch(
    val data: StoreSearchState
  ) : DataState()
  data class Cache(
    private val data: StoreSearchState,
  ) : DataState()
  /**
   * Unlike Fetch, the data here may be null, so readers must handle its absence.
   */
  data class Store(
    val data: StoreSearchState?,
  ) : DataState()
  data class Error(
    val message: String?
  ) : DataState()
}
