/*
 * Submits an edited profile with the stored token and current time through editor.updateUser, then
 * saves and reports the result.
 */
package app.profile.edit

import app.consent.ViewState
import com.ellaria.mercadocarne.account.features.login.models.UserItem
import java.util.Date

internal suspend fun EditProfileViewModel.updateProfileCoroutine(
    action: LoginAction.UpdateProfile
): ViewState {
    val token = authenticator.loadToken()
    val date = Date()

    val userItem = UserItem(
        token,
        date,
        true,
        applyPendingConsents(action.profile),
        true,
        false
    )

    // Both the save and the success state use the profile that editor.updateUser returns, not
    // action.profile.
    val updatedProfile = editor.updateUser(userItem)
    editor.saveProfile(updatedProfile)
    return ViewState.UpdateProfileSuccess(updatedProfile)
}
