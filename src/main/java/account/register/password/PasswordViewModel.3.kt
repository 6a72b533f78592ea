package account.register.password

import app.checkout.state.CheckoutState
import app.ui.state.then
import base.BaseViewModel
import result.map
import validation.ValidateEmailUseCase
import validation.ValidateEqualsUseCase
import validation.ValidateLengthUseCase
import validation.ValidateRegexUseCase

/**
 * Maps each validation action onto CheckoutState updates. Every check reports either a
 * ...Validated(isValid) state or ValidationFailed.
 */
class PasswordViewModel(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val validateLengthUseCase: ValidateLengthUseCase,
    private val validateRegexUseCase: ValidateRegexUseCase,
    private val validateEqualsUseCase: ValidateEqualsUseCase
) : BaseViewModel<CheckoutState, ValidationResult>() {

    override suspend fun onHandleAction(action: ValidationResult) {
        when (action) {
            is ValidationResult.ValidateEmail -> onValidateEmail(action)
            is ValidationResult.ValidatePassword -> {
                // Each rule finishes before the next starts, so the states arrive in this order:
                // length, number, upper case, lower case, each as a separate state.
                onValidatePasswordLength(action)
                onValidatePasswordNumber(action)
                onValidatePasswordUpperCase(action)
                onValidatePasswordLowerCase(action)
            }

            is ValidationResult.ValidateCredentials -> onValidate(action)
            is ValidationResult.ValidatePasswordMatch -> onValidatePasswordMatch(action)
        }
    }

    private suspend fun onValidatePasswordLength(action: ValidationResult.ValidatePassword) {
        val validation = then(action) {
            validateLengthUseCase.validate(action.password, MIN_LENGTH)
        }

        validation.collect { isValid ->
            setState { CheckoutState.PasswordLengthValidated(isValid) }
        }.handle {
            // Any error from the check collapses to the shared ValidationFailed state, so the
            // state does not record which rule errored.
            setState { CheckoutState.ValidationFailed }
        }
    }

    private suspend fun onValidatePasswordLowerCase(action: ValidationResult.ValidatePassword) {
        val validation = then(action) {
            validateRegexUseCase.matches(action.password, Regex(REGEX_LOWER_CASE))
        }

        validation.collect { isValid ->
            setState { CheckoutState.PasswordLowerCaseValidated(isValid) }
        }.handle {
            setState { CheckoutState.ValidationFailed }
        }
    }

    private suspend fun onValidatePasswordUpperCase(action: ValidationResult.ValidatePassword) {
        val validation = then(action) {
            validateRegexUseCase.matches(action.password, Regex(REGEX_UPPER_CASE))
        }

        validation.collect { isValid ->
            setState { CheckoutState.PasswordUpperCaseValidated(isValid) }
        }.handle {
            setState { CheckoutState.ValidationFailed }
        }
    }

    private suspend fun onValidatePasswordNumber(action: ValidationResult.ValidatePassword) {
        val validation = then(action) {
            validateRegexUseCase.matches(action.password, Regex(REGEX_CONTAINS_NUMBER))
        }

        validation.collect { isValid ->
            setState { CheckoutState.PasswordNumberValidated(isValid) }
        }.handle {
            setState { CheckoutState.ValidationFailed }
        }
    }

    private suspend fun onValidatePasswordMatch(action: ValidationResult.ValidatePasswordMatch) {
        val validation = then(action) {
            validateEqualsUseCase.validate(action.firstPassword, action.secondPassword)
        }

        validation.collect { isValid ->
            setState { CheckoutState.PasswordMatchValidated(isValid) }
        }.handle {
            setState { CheckoutState.ValidationFailed }
        }
    }

    private suspend fun onValidateEmail(action: ValidationResult.ValidateEmail) {
        val validation = then(action) {
            validateEmailUseCase.validate(action.email)
        }

        validation.collect { isValid ->
            setState { CheckoutState.EmailValidated(isValid) }
        }.handle {
            setState { CheckoutState.ValidationFailed }
        }
    }

    // Email first, then every password rule in turn on the same result chain
    private suspend fun onValidate(action: ValidationResult.ValidateCredentials) {
        // The whole chain sets a single FormValidated state rather than the per-rule states that
        // ValidatePassword produces.
        then(action) {
            validateEmailUseCase.validate(action.email)
                .map { validateLengthUseCase.validate(action.password, MIN_LENGTH) }
                .map { validateRegexUseCase.matches(action.password, Regex(REGEX_CONTAINS_NUMBER)) }
                .map { validateRegexUseCase.matches(action.password, Regex(REGEX_UPPER_CASE)) }
                .map { validateRegexUseCase.matches(action.password, Regex(REGEX_LOWER_CASE)) }
        }.collect { isValid ->
            setState { CheckoutState.FormValidated(isValid) }
        }.handle {
            setState { CheckoutState.ValidationFailed }
        }
    }

    companion object {
        /**
         * Used by both the single length check and the full-form check, so changing it moves both.
         */
        private const val MIN_LENGTH = 8
        /**
         * These strings are compiled into a new Regex on every call. The + needs at least one
         * character from the class.
         */
        private const val REGEX_CONTAINS_NUMBER = "[0-9]+"
        private const val REGEX_UPPER_CASE = "[A-Z]+"
        private const val REGEX_LOWER_CASE = "[a-z]+"
    }
}
