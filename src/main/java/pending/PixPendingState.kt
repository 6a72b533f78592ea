package pending

import state.ViewState

/**
 * Loading is set before each fetch; Error also extends this class.
 */
sealed class PixPendingState : ViewState() {
    object Loading : PixPendingState()
}
