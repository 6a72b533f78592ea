/*
 * Base for the Pix pending screen's states; Loading precedes each fetch, and Error is another
 * subtype.
 */
package pending

import app.ui.state.UiError

sealed class PixPendingState : UiError() {
    object Loading : PixPendingState()
}
