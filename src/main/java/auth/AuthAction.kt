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
	data class Login(val email: String, val password: String) : AuthAction()
	/**
	 * Perform simple verification of inputs
	 * @param email the user email
	 * @param password the user password
	 */
	data class Validate(val email: String, val password: String) : AuthAction()
}
