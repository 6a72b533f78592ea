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

class PasswordViewModel {
    /**
     * updateState receives a state factory object rather than a CheckoutState.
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
     * These factories hold no state, so the same singleton is passed on every update.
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

    /**
     * Each rule check takes the result so far and, once it is false, returns false without calling
     * its use case, so a failed rule skips the checks chained after it.
     */
    private inner class MinLengthCheck constructor(private val passwordCredentials: PasswordEvent.ValidateCredentials): suspend (Boolean) -> Boolean {
        /**
         * A null result from the length use case counts as a failure; the minimum length passed is
         * 8.
         */
        override suspend operator fun invoke(hasMinLength: Boolean): Boolean = hasMinLength && (getValidateLengthUseCase().invoke(passwordCredentials.password, 8).await() ?: false)
    }

    private inner class DigitRuleCheck constructor(private val passwordCredentials: PasswordEvent.ValidateCredentials): suspend (Boolean) -> Boolean {
        /**
         * Despite its name, this parameter holds the result of whichever check ran before, not
         * only the length check.
         */
        override suspend operator fun invoke(hasMinLength: Boolean): Boolean = hasMinLength && (getValidateRegexUseCase().invoke(passwordCredentials.password, Regex("[0-9]+")).await() ?: false)
    }

    private inner class UpperCaseRuleCheck constructor(private val passwordCredentials: PasswordEvent.ValidateCredentials): suspend (Boolean) -> Boolean {
        override suspend operator fun invoke(isUpperCase: Boolean): Boolean = isUpperCase && (getValidateRegexUseCase().invoke(passwordCredentials.password, Regex("[A-Z]+")).await() ?: false)
    }

    private inner class LowerCaseRuleCheck constructor(private val passwordCredentials: PasswordEvent.ValidateCredentials): suspend (Boolean) -> Boolean {
        /**
         * As in the other rule checks, a null regex result is read as false.
         */
        override suspend operator fun invoke(isLowerCase: Boolean): Boolean = isLowerCase && (getValidateRegexUseCase().invoke(passwordCredentials.password, Regex("[a-z]+")).await() ?: false)
    }

    private object UpperCaseErrorState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Confirmed 
}
    }

    private object PasswordWeakState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Error 
}
    }

    private object PasswordStrongState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Retry 
}
    }

    /**
     * The throwable is never inspected, so every email failure maps to the same state, whatever
     * its cause.
     */
    private inner class EmailErrorHandler : suspend (Throwable) -> Unit {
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

    /**
     * The error is ignored here too; only the fact that validation threw decides the state.
     */
    private inner class OnValidateErrorHandler : suspend (Throwable) -> Unit {
        override suspend operator fun invoke(error: Throwable) {
            updateState(ValidateErrorState)
        }
    }

    private object ValidateErrorState : () -> CheckoutState {
        override operator fun invoke(): CheckoutState {
 return Success 
}
    }
}
