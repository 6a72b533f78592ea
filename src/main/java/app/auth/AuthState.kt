/*
 * Lists the sign-in states as a closed set: idle, loading, three outcomes that each carry a
 * UserItem, and an error with a nullable message.
 */
package app.auth

import app.ui.state.UiError
import com.ellaria.mercadocarne.account.features.login.models.UserItem

sealed class AuthState : UiError() {
    object Idle : AuthState()
    object Loading : AuthState()
    data class Success(val user: UserItem) : AuthState()
    data class ProfileIncomplete(val user: UserItem) : AuthState()
    data class PrivacyPolicy(val user: UserItem) : AuthState()
    data class Error(val message: String?) : AuthState()
}
