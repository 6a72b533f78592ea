/*
 * Specializes BaseViewModel for PagerBase state with Action as its event type.
 */
package app.util2

import app.adapter.PagerBase
import app.ui.state.BaseViewModel

class ActionHandler : BaseViewModel<PagerBase, Action>() {
    override suspend fun handleAction(action: Action) {

    }

}
