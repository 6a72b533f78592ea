/*
 * Maps any message string to ClearedState, discarding the text.
 */
package app.profile.edit

import app.consent.ClearedState
import app.consent.ViewState

internal object ClearErrorLambda : (String) -> ViewState {
    override fun invoke(p1: String): ViewState = ClearedState
}
