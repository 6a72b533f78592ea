/*
 * Unlike the sibling lambdas, keeps the message, wrapping it in ViewState.Failure.
 */
package app.profile.edit

import app.consent.ViewState

internal object ShowMessageLambda : (String) -> ViewState {
    override fun invoke(p1: String): ViewState = ViewState.Failure(p1)
}
