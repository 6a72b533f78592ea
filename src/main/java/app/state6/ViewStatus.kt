/*
 * Closed set of stateless view statuses, each a singleton implementing UiAction.
 */
package app.state6

import app.base2.UiAction

sealed class ViewStatus : UiAction {
  object Idle : ViewStatus()
  object Loading : ViewStatus()
  object Ready : ViewStatus()
  object Unknown : ViewStatus()
  object RecentSearches : ViewStatus()
}
