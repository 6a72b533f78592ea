/*
 * Ignores the incoming string and always yields ClearedState, like ClearErrorLambda.
 */
package app.profile.edit

import app.consent.ClearedState
import app.consent.ViewState

internal object HideLoadingLambda : (String) -> ViewState {
    override fun invoke(p1: String): ViewState = ClearedState
}
