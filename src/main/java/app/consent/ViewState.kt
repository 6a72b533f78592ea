/*
 * Sealed root shared by the nested cases below and by the top-level state objects in this package;
 * it also implements TokenTestState.
 */
package app.consent

import com.ellaria.mercadocarne.account.features.login.models.ProfileItem
import app.mapper.TokenTestState

sealed class ViewState : TokenTestState {
    object LoadingProfileState : ViewState()
    data class UpdateProfileSuccess(val profile: ProfileItem) : ViewState()
    object CancelledProfileState : ViewState()
    object SignedOutState : ViewState()
    object NoConnectionState : ViewState()
    object PermissionDeniedState : ViewState()
    object EmptyProfileState : ViewState()
    /**
     * message is nullable, so a Failure may carry no text at all.
     */
    data class Failure(val message: String?) : ViewState()
    object NoCitiesState : ViewState()
}
