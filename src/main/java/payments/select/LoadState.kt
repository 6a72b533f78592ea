/*
 * Singleton UI states for loading, failure and empty results, sent as UiActions.
 */
package payments.select

import app.base2.UiAction

sealed class LoadState : UiAction {
    object Failed : LoadState()
    object Empty : LoadState()
    object Loading : LoadState()
}
