package app.profile.edit

import app.consent.RefreshedState
import app.consent.ViewState

/**
 * Message text is dropped; every call yields RefreshedState.
 */
internal object ShowUnknownErrorLambda : (String) -> ViewState {
    override fun invoke(p1: String): ViewState = RefreshedState
}
