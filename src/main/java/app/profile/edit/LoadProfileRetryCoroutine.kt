/*
 * Fetches the profile from the authenticator, keeps it in the view model, saves it through the
 * editor, then reports success.
 */
package app.profile.edit

import app.consent.LoadProfileSuccess
import app.consent.ViewState

internal suspend fun EditProfileViewModel.loadProfileRetryCoroutine(): ViewState {
    profile = authenticator.loadProfile()

    editor.saveProfile(profile)
    return LoadProfileSuccess(profile)
}
