package app.account.company

import kotlinx.coroutines.flow.MutableStateFlow
import registration2.ButtonDisabled
import registration2.ButtonEnabled
import registration2.FormState
import registration2.LastNameInvalid
import registration2.LastNameValid
import usecase.ValidateCompanyDocumentUseCase
import usecase.ValidateLengthUseCase
import usecase.ValidatePersonDocumentUseCase

/**
 * Holds the form state and a set of chained field checks. Each check takes the previous result and
 * returns false once any earlier check has failed.
 */
class CompanyViewModel {
    private val _formState = MutableStateFlow(FormState())

    private object ShowFieldErrorAction : () -> FormState {
        override fun invoke(): FormState {
            return ButtonDisabled
        }
    }

    private object ClearFieldErrorAction : () -> FormState {
        override fun invoke(): FormState {
            return ButtonEnabled
        }
    }

    /**
     * Replaces the whole form state with the action's result, so the last dispatch wins.
     */
    private fun dispatchAction(action: () -> FormState) {
        _formState.value = action()
    }

    private var getValidateLengthUseCase = ValidateLengthUseCase()
    private var getValidatePersonDocumentUseCase = ValidatePersonDocumentUseCase()
    private var getValidateCompanyDocumentUseCase = ValidateCompanyDocumentUseCase()

    private class ValidateNameCheck(
        private val validation: ValidationStep.Validate,
        private val viewModel: CompanyViewModel
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            // Short-circuits so a single failure keeps the rest of the chain false without running
            // further use cases.
            if (!previousValid) return false

            // An exempt company registry needs no length check
            if (validation.isCompanyRegistryFree()) return true

            // A non-exempt registry needs at least 1 character. A failed or null result counts as
            // invalid.
            return !validation.isCompanyRegistryFree() &&
                    viewModel.getValidateLengthUseCase
                        .execute(validation.getCompanyRegistry(), 1)
                        .getOrNull() ?: false
        }
    }

    private class ValidateEmailCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            // A use case failure yields null, which is treated as invalid rather than thrown.
            return viewModel.getValidateCompanyDocumentUseCase
                .execute(validation.getCompanyDocument()).getOrNull() ?: false
        }
    }

    private class ValidateDocumentCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            return viewModel.getValidateLengthUseCase
                .execute(validation.getFantasyName(), 2).getOrNull() ?: false
        }
    }

    private class ValidatePhoneCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            return viewModel.getValidateLengthUseCase
                .execute(validation.getPersonName(), 2).getOrNull() ?: false
        }
    }

    private class ValidateAddressCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            return viewModel.getValidateLengthUseCase
                .execute(validation.getPersonLastName(), 2).getOrNull() ?: false
        }
    }

    private class ValidateTaxIdCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            return viewModel.getValidatePersonDocumentUseCase
                .execute(validation.getPersonDocument().replace("\\D".toRegex(), "")).getOrNull()
                ?: false
        }
    }

    private class ValidateZipCodeCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            // Formatting is stripped first, so "(11) 98765-4321" becomes "11987654321", which
            // meets the 11-digit minimum.
            return viewModel.getValidateLengthUseCase
                .execute(
                    value = validation.getPersonPhone().replace("\\D".toRegex(), ""),
                    minLength = 11
                ).getOrNull() ?: false
        }
    }

    private class LastNameErrorHandler(private val viewModel: CompanyViewModel) {
        /**
         * Any error, whatever its type, marks the last name invalid. The throwable itself is
         * ignored.
         */
        suspend fun invoke(error: Throwable) =
            viewModel.dispatchAction { LastNameInvalid }
    }

    private class LastNameValidationCollector(private val viewModel: CompanyViewModel) {
        suspend fun invoke(isValid: Boolean) =
            viewModel.dispatchAction { if (isValid) LastNameValid else LastNameInvalid }
    }
}
