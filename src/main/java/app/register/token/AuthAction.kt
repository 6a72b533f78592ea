package app.register.token

import app.ui.state.UiEvent
import registration.CredentialItem
import registration.RegisterItem

/** What the code step asks: send the code, create the account, or set the password with the code. */
sealed class AuthAction : UiEvent {
    data class SendToken(val email: String) : AuthAction()
    data class CreateAccount(val registerItem: RegisterItem) : AuthAction()
    data class UpdatePassword(val credentialItem: CredentialItem, val token: String) : AuthAction()
}
