/*
 * Discards its string argument and returns ReadyState on every call.
 */
package app.profile.edit

import app.consent.ReadyState
import app.consent.ViewState

internal object IgnoreStringLambda : (String) -> ViewState {
    override fun invoke(p1: String): ViewState = ReadyState
}
