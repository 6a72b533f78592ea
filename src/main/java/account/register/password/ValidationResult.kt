/*
 * UI events, each holding raw strings for one check: email and password, password, two passwords
 * to match, or email.
 */
package account.register.password

import app.ui.state.UiEvent

sealed class ValidationResult : UiEvent {
    data class ValidateCredentials(val email: String, val password: String) : ValidationResult()
    data class ValidatePassword(val password: String) : ValidationResult()
    data class ValidatePasswordMatch(val pass1: String, val pass2: String) : ValidationResult()
    data class ValidateEmail(val email: String) : ValidationResult()
}
