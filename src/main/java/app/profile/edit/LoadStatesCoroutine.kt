/*
 * Loads the states list from the editor and pairs it with the view model's current profile.
 */
package app.profile.edit

import app.consent.LoadStatesSuccess
import app.consent.ViewState

internal suspend fun EditProfileViewModel.loadStatesCoroutine(): ViewState {
    val states = editor.loadStates()
    return LoadStatesSuccess(states, profile)
}
