package auth

import app.ui.state.UiEvent

/**
 * Login and Validate carry identical fields; only the subtype tells them apart.
 */
sealed class AuthAction : UiEvent {
	/**
	 * Handle User Login
	 * @param email the user email
	 * @param password the user password
	 */
	data class LoginAction(val email: String, val password: String) : AuthAction()
	/**
	 * Perform simple verification of inputs
	 * @param email the user email
	 * @param password the user password
	 */
	data class ValidateAction(val email: String, val password: String) : AuthAction()
}
