/*
 * Closed UiError hierarchy of fetch outcomes, so a when over it can cover every case exhaustively.
 */
package app.fetch2

import app.base2.UiError
import app.stores3.StoreSearchState

sealed class DataState : UiError() {
  object Empty : DataState()
  data class Fetched(
    val data: StoreSearchState
  ) : DataState()
  /**
   * The private data cannot be read from outside, but it still counts in equals and hashCode.
   */
  data class Cached(
    private val data: StoreSearchState,
  ) : DataState()
  data class Stored(
    val data: StoreSearchState?,
  ) : DataState()
  data class Errored(
    val message: String?
  ) : DataState()
}
