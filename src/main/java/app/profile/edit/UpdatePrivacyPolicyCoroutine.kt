/*
 * Records privacy-policy acceptance by sending a UserItem through editor.updateUser, saving the
 * returned profile and signalling RefreshedState.
 */
package app.profile.edit

import app.consent.RefreshedState
import app.consent.ViewState
import com.ellaria.mercadocarne.account.features.login.models.UserItem
import java.util.Date

internal suspend fun EditProfileViewModel.updatePrivacyPolicyCoroutine(
    action: LoginAction.AcceptPrivacyPolicy
): ViewState {
    // Uses the token carried by the action's user and stamps the current time.
    val userItem = UserItem(
        action.user.token,
        Date(),
        true,
        profile,
        true,
        false
    )

    val updatedProfile = editor.updateUser(userItem)
    editor.saveProfile(updatedProfile)

    return RefreshedState
}
