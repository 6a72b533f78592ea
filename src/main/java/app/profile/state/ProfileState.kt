package app.profile.state

import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import app.mapper.UiState

/**
 * Subclasses also live in other files of this package, so every exhaustive when must handle them
 * too.
 */
sealed class ProfileState : UiState {
    object Idle : ProfileState()
    object Initial : ProfileState()
    object ErrorState : ProfileState()
    data class Loading(val visibility: Int) : ProfileState()
    data class Success(val profile: ProfileItem) : ProfileState()
    // What the missing-profile sheet reads: the saved profile, a failed save, the form's result.
    data class Loaded(val item: ProfileItem) : ProfileState()
    object Error : ProfileState()
    object ButtonEnabled : ProfileState()
    object ButtonDisabled : ProfileState()
}
