/*
 * Drops the message string and returns RetryState on every call.
 */
package app.profile.edit

import app.consent.RetryState
import app.consent.ViewState

internal object ShowPrivacyErrorLambda : (String) -> ViewState {
    override fun invoke(p1: String): ViewState = RetryState
}
