package account.register.password

import account.register.password.state.PasswordLengthInvalid
import account.register.password.state.PasswordLengthValid
import account.register.password.state.PasswordLowerCaseInvalid
import account.register.password.state.PasswordLowerCaseValid
import account.register.password.state.PasswordMatchInvalid
import account.register.password.state.PasswordMatchValid
import account.register.password.state.PasswordNumberInvalid
import account.register.password.state.PasswordNumberValid
import account.register.password.state.PasswordState

class PasswordViewModel {

	/**
	 * Null until the first check reports. It holds only the latest result from any of the four
	 * checks, so an emission from one check replaces what another check set.
	 */
	var state: PasswordState? = null
		private set

	private fun setState(reducer: () -> PasswordState) {
		state = reducer()
	}

	private val PasswordLengthCollector: suspend (Boolean) -> Unit = { valid ->
		if (valid) {
			setState { PasswordLengthValid }
		} else {
			setState { PasswordLengthInvalid }
		}
	}

	/**
	 * An error from the length check shows the same invalid state as a rejected length, so failure
	 * and rejection look alike. The other error handlers do the same.
	 */
	private val PasswordLengthErrorHandler: suspend (Throwable) -> Unit = {
		setState { PasswordLengthInvalid }
	}

	private val PasswordLowerCaseCollector: suspend (Boolean) -> Unit = { valid ->
		if (valid) {
			setState { PasswordLowerCaseValid }
		} else {
			setState { PasswordLowerCaseInvalid }
		}
	}

	private val PasswordLowerCaseErrorHandler: suspend (Throwable) -> Unit = {
		setState { PasswordLowerCaseInvalid }
	}

	private val PasswordMatchCollector: suspend (Boolean) -> Unit = { valid ->
		if (valid) {
			setState { PasswordMatchValid }
		} else {
			setState { PasswordMatchInvalid }
		}
	}

	private val PasswordMatchErrorHandler: suspend (Throwable) -> Unit = {
		setState { PasswordMatchInvalid }
	}

	private val PasswordNumberCollector: suspend (Boolean) -> Unit = { valid ->
		if (valid) {
			setState { PasswordNumberValid }
		} else {
			setState { PasswordNumberInvalid }
		}
	}

	private val PasswordNumberErrorHandler: suspend (Throwable) -> Unit = {
		setState { PasswordNumberInvalid }
	}

}
