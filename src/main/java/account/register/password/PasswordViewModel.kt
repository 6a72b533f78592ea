/*
 * Validates registration input (an email, a password against four rules, and a pair of passwords
 * for equality) and turns each outcome into a CheckoutState value for the screen. Actions come in
 * through validate, handleAction routes them by kind, and each handler wraps a use-case call with
 * then, passing a Boolean result to a collector and a Throwable to an error handler. There are two
 * update paths: the lambda fields call setState, which also records the value in state, while the
 * inner classes call updateState with stateless reducer objects. The aliased imports map back to
 * plain CheckoutState values, so PasswordLengthValid, for example, is Retry.
 */
package account.register.password

import app.checkout.state.CheckoutState
import app.checkout.state.Confirmed
import app.checkout.state.Empty
import app.checkout.state.Error
import app.checkout.state.Idle
import app.checkout.state.Loading
import app.checkout.state.Retry
import app.checkout.state.Success
import app.checkout.state.Timeout
import app.checkout.state.Error as PasswordLengthInvalid
import app.checkout.state.Retry as PasswordLengthValid
import app.checkout.state.Cancelled as PasswordLowerCaseInvalid
import app.checkout.state.Expired as PasswordLowerCaseValid
import app.checkout.state.Pending as PasswordMatchInvalid
import app.checkout.state.Offline as PasswordMatchValid
import app.checkout.state.Closed as PasswordNumberInvalid
import app.checkout.state.Declined as PasswordNumberValid
import app.checkout.state.CheckoutState as PasswordState
import app.data2.DataSource
import app.ui.state.then
import app.ui.state.BaseViewModel
import app.result.map
import validation.ValidateEmailUseCase
import validation.ValidateEqualsUseCase
import validation.ValidateLengthUseCase
import validation.ValidateRegexUseCase

/**
 * The email and equals use cases are called directly, while the length and regex use cases are
 * also reached through the private getters that the rule-check classes use.
 */
class PasswordViewModel(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val validateLengthUseCase: ValidateLengthUseCase,
    private val validateRegexUseCase: ValidateRegexUseCase,
    private val validateEqualsUseCase: ValidateEqualsUseCase
) : BaseViewModel<CheckoutState, ValidationResult>() {

    // The screen sends its actions as validate.
    fun validate(action: ValidationResult) = dispatch(action)

    override suspend fun handleAction(action: ValidationResult) {
        when (action) {
            is ValidationResult.ValidateEmail -> onValidateEmail(action)
            is ValidationResult.ValidatePassword -> {
                // The four password rules run one after another, and each writes its own state.
                // When each produces one result, the lower-case outcome is written last and
                // becomes the latest state.
                onValidatePasswordLength(action)
                onValidatePasswordNumber(action)
                onValidatePasswordUpperCase(action)
                onValidatePasswordLowerCase(action)
            }

            is ValidationResult.ValidateCredentials -> onValidate(action)
            is ValidationResult.ValidatePasswordMatch -> onValidatePasswordMatch(action)
        }
    }

    /**
     * Checks the password against MIN_LENGTH (8). A valid result sets PasswordLengthValid (Retry),
     * while both a false result and a thrown error set PasswordLengthInvalid (Error), so the
     * screen cannot tell them apart.
     */
    private suspend fun onValidatePasswordLength(action: ValidationResult.ValidatePassword) {
        val validation = then(action) {
            validateLengthUseCase.validate(action.password, MIN_LENGTH)
        }

        validation.collect { isValid ->
            PasswordLengthCollector(isValid)
        }.handle {
            PasswordLengthErrorHandler(it)
        }
    }

    private suspend fun onValidatePasswordLowerCase(action: ValidationResult.ValidatePassword) {
        val validation = then(action) {
            // A new Regex is compiled from the pattern on every call, and matches decides whether
            // the pattern must cover the whole password or only part of it.
            validateRegexUseCase.matches(action.password, Regex(REGEX_LOWER_CASE))
        }

        validation.collect { isValid ->
            PasswordLowerCaseCollector(isValid)
        }.handle {
            PasswordLowerCaseErrorHandler(it)
        }
    }

    private suspend fun onValidatePasswordUpperCase(action: ValidationResult.ValidatePassword) {
        val validation = then(action) {
            validateRegexUseCase.matches(action.password, Regex(REGEX_UPPER_CASE))
        }

        // Unlike the other rules, the upper-case check builds a fresh collector and handler for
        // each result and goes through updateState. A valid result becomes Timeout, and both an
        // invalid result and an error become Confirmed.
        validation.collect { isValid ->
            UpperCaseValidationUpdate()(isValid)
        }.handle {
            UpperCaseErrorHandler()(it)
        }
    }

    private suspend fun onValidatePasswordNumber(action: ValidationResult.ValidatePassword) {
        val validation = then(action) {
            validateRegexUseCase.matches(action.password, Regex(REGEX_CONTAINS_NUMBER))
        }

        // A valid result sets PasswordNumberValid (Declined), and an invalid result or an error
        // sets PasswordNumberInvalid (Closed).
        validation.collect { isValid ->
            PasswordNumberCollector(isValid)
        }.handle {
            PasswordNumberErrorHandler(it)
        }
    }

    /**
     * Compares the two entered passwords. If they are equal the state becomes PasswordMatchValid
     * (Offline); if they differ or the check fails it becomes PasswordMatchInvalid (Pending).
     */
    private suspend fun onValidatePasswordMatch(action: ValidationResult.ValidatePasswordMatch) {
        val validation = then(action) {
            validateEqualsUseCase.validate(action.pass1, action.pass2)
        }

        validation.collect { isValid ->
            PasswordMatchCollector(isValid)
        }.handle {
            PasswordMatchErrorHandler(it)
        }
    }

    private suspend fun onValidateEmail(action: ValidationResult.ValidateEmail) {
        val validation = then(action) {
            validateEmailUseCase.validate(action.email)
        }

        // A valid email becomes Loading, and both an invalid email and an error become Idle.
        validation.collect { isValid ->
            EmailValidationCollector()(isValid)
        }.handle {
            EmailErrorHandler()(it)
        }
    }

    // Email first, then every password rule in turn on the same result chain
    private suspend fun onValidate(action: ValidationResult.ValidateCredentials) {
        // Each map step receives the Boolean so far and ANDs it with its own rule, and && skips
        // that rule's use case once the value is false. For example, a valid email with password
        // "abcdefghij" passes the length check if the use case accepts 10 characters, then fails
        // the digit rule, so the upper-case and lower-case use cases are never called and the
        // collector gets false, which becomes Empty.
        then(action) {
            validateEmailUseCase.validate(action.email)
                .map { MinLengthCheck(action)(it) }
                .map { DigitRuleCheck(action)(it) }
                .map { UpperCaseRuleCheck(action)(it) }
                .map { LowerCaseRuleCheck(action)(it) }
        }.collect { isValid ->
            OnValidateSuccessCollector()(isValid)
        }.handle {
            // A failure anywhere in the chain also ends in Empty, the same state as a rule that
            // returns false.
            OnValidateErrorHandler()(it)
        }
    }

    companion object {
        /**
         * The minimum length is handed to the length use case both by onValidatePasswordLength and
         * by MinLengthCheck.
         */
        private const val MIN_LENGTH = 8
        /**
         * The rule-check classes repeat these same pattern literals inline, so any change here
         * must be made there as well.
         */
        private const val REGEX_CONTAINS_NUMBER = "[0-9]+"
        private const val REGEX_UPPER_CASE = "[A-Z]+"
        private const val REGEX_LOWER_CASE = "[a-z]+"
    }

	/**
	 * Holds the value from the last reducer passed to setState, and stays null until the first
	 * call. Only setState writes it.
	 */
	var state: PasswordState? = null
		private set

	override fun setState(reducer: () -> PasswordState) {
		// The reducer runs here and is then handed to the base, so it can be evaluated more than
		// once. Every reducer shown returns a fixed constant.
		state = reducer()
		super.setState(reducer)
	}

	/**
	 * The lambda fields are created at construction time and are only read later by the handlers,
	 * once a result arrives.
	 */
	private val PasswordLengthCollector: suspend (Boolean) -> Unit = { valid ->
		if (valid) {
			setState { PasswordLengthValid }
		} else {
			setState { PasswordLengthInvalid }
		}
	}

	/**
	 * Any thrown error is treated the same as a password that is too short.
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

	/**
	 * As with length, an error gives the same state as a failed lower-case rule (Cancelled).
	 */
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

    /**
     * These getters give the rule-check inner classes access to the injected use cases.
     */
    private fun getValidateLengthUseCase() = validateLengthUseCase
    private fun getValidateRegexUseCase() = validateRegexUseCase
    /**
     * Reduces a DataSource to its value or null, and the callers turn null into false.
     */
    private suspend fun <T> DataSource<T>.await() = getOrNull()

    /**
     * This class is inner so it can call updateState on the owning view model, and the reducer
     * objects it passes are stateless singletons.
     */
    private inner class EmailValidationCollector : suspend (Boolean) -> Unit {
        override suspend operator fun invoke(emailValid: Boolean) {
            if (emailValid) {
                updateState(ValidEmailState)
            } else {
                updateState(InvalidEmailState)
            }
        }
    }

    /**
     * Reducer for a valid email, returning Loading.
     */
    private object ValidEmailState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Loading 
}
    }

    private object InvalidEmailState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Idle 
}
    }

    private inner class UpperCaseValidationUpdate : suspend (Boolean) -> Unit {
        override suspend operator fun invoke(isValid: Boolean) {
            if (isValid) {
                updateState(UpperCaseValidState)
            } else {
                updateState(UpperCaseInvalidState)
            }
        }
    }

    /**
     * A valid upper-case result maps to Timeout, and an invalid one to the Confirmed reducer
     * below.
     */
    private object UpperCaseValidState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Timeout 
}
    }

    private object UpperCaseInvalidState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Confirmed 
}
    }

    private inner class MinLengthCheck constructor(private val passwordCredentials: ValidationResult.ValidateCredentials): suspend (Boolean) -> Boolean {
        /**
         * A null result from the length use case counts as a failure; the minimum length passed is
         * MIN_LENGTH.
         */
        override suspend operator fun invoke(hasMinLength: Boolean): Boolean = hasMinLength && (getValidateLengthUseCase().invoke(passwordCredentials.password, MIN_LENGTH).await() ?: false)
    }

    private inner class DigitRuleCheck constructor(private val passwordCredentials: ValidationResult.ValidateCredentials): suspend (Boolean) -> Boolean {
        /**
         * The parameter holds the combined result so far, not a length flag. A false value skips
         * the regex call; otherwise the password must match "[0-9]+", and a null result counts as
         * false.
         */
        override suspend operator fun invoke(hasMinLength: Boolean): Boolean = hasMinLength && (getValidateRegexUseCase().invoke(passwordCredentials.password, Regex("[0-9]+")).await() ?: false)
    }

    private inner class UpperCaseRuleCheck constructor(private val passwordCredentials: ValidationResult.ValidateCredentials): suspend (Boolean) -> Boolean {
        /**
         * Same pattern as the digit rule, using "[A-Z]+".
         */
        override suspend operator fun invoke(isUpperCase: Boolean): Boolean = isUpperCase && (getValidateRegexUseCase().invoke(passwordCredentials.password, Regex("[A-Z]+")).await() ?: false)
    }

    private inner class LowerCaseRuleCheck constructor(private val passwordCredentials: ValidationResult.ValidateCredentials): suspend (Boolean) -> Boolean {
        /**
         * The last link in the chain, so its return value is what OnValidateSuccessCollector
         * receives.
         */
        override suspend operator fun invoke(isLowerCase: Boolean): Boolean = isLowerCase && (getValidateRegexUseCase().invoke(passwordCredentials.password, Regex("[a-z]+")).await() ?: false)
    }

    /**
     * Error state for the upper-case rule, the same Confirmed value used for an invalid result.
     */
    private object UpperCaseErrorState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Confirmed 
}
    }

    /**
     * Returns Error, the same value as PasswordLengthInvalid.
     */
    private object PasswordWeakState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Error 
}
    }

    /**
     * Returns Retry, the same value as PasswordLengthValid.
     */
    private object PasswordStrongState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Retry 
}
    }

    private inner class EmailErrorHandler : suspend (Throwable) -> Unit {
        /**
         * The error's details are ignored, and every email failure becomes Idle through
         * EmailErrorState.
         */
        override suspend operator fun invoke(error: Throwable) {
            updateState(EmailErrorState)
        }
    }

    private object EmailErrorState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Idle 
}
    }

    private inner class UpperCaseErrorHandler : suspend (Throwable) -> Unit {
        override suspend operator fun invoke(error: Throwable) {
            updateState(UpperCaseErrorState)
        }
    }

    private inner class OnValidateSuccessCollector : suspend (Boolean) -> Unit {
        /**
         * The final outcome of full credential validation: true becomes Success, and false becomes
         * Empty.
         */
        override suspend operator fun invoke(isSuccess: Boolean) {
            if (isSuccess) {
                updateState(ValidateSuccessState)
            } else {
                updateState(ValidateFailureState)
            }
        }
    }

    private object ValidateSuccessState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Success 
}
    }

    private object ValidateFailureState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Empty 
}
    }

    private inner class OnValidateErrorHandler : suspend (Throwable) -> Unit {
        /**
         * Errors in the credential chain map to Empty, the same state as a plain failure.
         */
        override suspend operator fun invoke(error: Throwable) {
            updateState(ValidateErrorState)
        }
    }

    private object ValidateErrorState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Empty 
}
    }
}
