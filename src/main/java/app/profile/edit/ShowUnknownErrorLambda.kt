package app.profile.edit

import app.consent.ErrorState
import app.consent.ViewState

/**
 * Message text is dropped; every call yields ErrorState.
 */
internal object ShowUnknownErrorLambda : (String) -> ViewState {
    override fun invoke(p1: String): ViewState = ErrorState
}
