/*
 * Sealed auth-state root; files in this package add more subclasses.
 */
package app.state

import app.base2.UiError
import app.model.ProfileItem

sealed class AuthState : UiError() {
    object LoggedOut : AuthState()
    data class  LoggedIn(val profile: ProfileItem) : AuthState()
    object Checking  : AuthState()
}
