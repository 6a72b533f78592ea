/*
 * UI events for the forgot-password screen; only email validation exists.
 */
package feature.forgotpassword

import app.ui.state.UiEvent

sealed class ForgotPasswordAction : UiEvent {
  data class ValidateEmail(val email: String) : ForgotPasswordAction()
}
