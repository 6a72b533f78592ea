/*
 * Loads the locally stored profile into view-model state, mirrors its corporate flag, and reports
 * success.
 */
package app.profile.edit

import app.consent.LoadProfileSuccess
import app.consent.ViewState

internal suspend fun EditProfileViewModel.loadProfileCoroutine(): ViewState {
    profile = authenticator.loadLocalProfile()
    corporate = profile.isCorporate

    return LoadProfileSuccess(profile)
}
