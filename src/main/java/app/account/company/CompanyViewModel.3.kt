package app.account.company

import app.ui.state.then
import mapping.map
import registration2.FormState
import result.ValidationResult
import validation.ValidateCompanyDocumentUseCase
import validation.ValidateLengthUseCase
import validation.ValidatePersonDocumentUseCase
import viewmodel.BaseViewModel

/**
 * Each single-field action writes only its own flag in FormState, and Validate writes only
 * isFormValid. An error result sets the targeted flag to false instead of leaving its earlier
 * value.
 */
class CompanyViewModel(
    private val validateLengthUseCase: ValidateLengthUseCase,
    private val validatePersonDocumentUseCase: ValidatePersonDocumentUseCase,
    private val validateCompanyDocumentUseCase: ValidateCompanyDocumentUseCase,
) : BaseViewModel<FormState, ValidationStep>() {

    override suspend fun onAction(action: ValidationStep) {
        when (action) {
            is ValidationStep.ValidateCompanyName -> onValidateCompanyName(action)
            is ValidationStep.ValidateFantasyName -> onValidateFantasyName(action)
            is ValidationStep.ValidateCompanyDocument -> onValidateCompanyDocument(action)
            is ValidationStep.ValidateCompanyRegistry -> onValidateCompanyRegistry(action)
            is ValidationStep.ValidatePersonName -> onValidatePersonName(action)
            is ValidationStep.ValidatePersonLastName -> onValidatePersonLastName(action)
            is ValidationStep.ValidatePersonDocument -> onValidatePersonDocument(action)
            is ValidationStep.ValidatePersonPhone -> onValidatePersonPhone(action)
            is ValidationStep.Validate -> onValidate(action)
        }
    }

    // Runs every field check in sequence, each one after the previous result.
    private suspend fun onValidate(action: ValidationStep.Validate) {
        // Only the single flag that comes out of the whole chain is stored, so isFormValid does
        // not show which field failed.
        then(action) {
            // Name fields need a minimum length of 2, the registry 1 and the phone 11 digits. Both
            // documents go through their own validators with no length argument.
            validateLengthUseCase
                .invoke(action.companyName, 2)
                .map { validateLengthUseCase.invoke(action.fantasyName, 2) }
                .map { validateCompanyDocumentUseCase.invoke(action.companyDocument) }
                .map { validateLengthUseCase.invoke(action.companyRegistry, 1) }
                .map { validateLengthUseCase.invoke(action.personName, 2) }
                .map { validateLengthUseCase.invoke(action.personLastName, 2) }
                .map { validatePersonDocumentUseCase.invoke(action.personDocument.replace("""\D""".toRegex(), "")) }
                .map { validateLengthUseCase.invoke(action.personPhone.replace("""\D""".toRegex(), ""), 11) }
        }.onFlag { isValid -> setState { state.copy(isFormValid = isValid) } }
            .onError { setState { state.copy(isFormValid = false) } }

    }

    private suspend fun onValidateCompanyName(action: ValidationStep.ValidateCompanyName) {
        then(action) {
            validateLengthUseCase
                .invoke(action.companyName, 2)
        }
            .onFlag { isValid -> setState { state.copy(isCompanyNameValid = isValid) } }
            .onError { setState { state.copy(isCompanyNameValid = false) } }
    }

    private suspend fun onValidateFantasyName(action: ValidationStep.ValidateFantasyName) {
        then(action) {
            validateLengthUseCase
                .invoke(action.fantasyName, 2)
        }
            .onFlag { isValid -> setState { state.copy(isFantasyNameValid = isValid) } }
            .onError { setState { state.copy(isFantasyNameValid = false) } }
    }

    private suspend fun onValidateCompanyDocument(action: ValidationStep.ValidateCompanyDocument) {
        then(action) {
            validateCompanyDocumentUseCase
                .invoke(action.companyDocument)
        }
            .onFlag { isValid -> setState { state.copy(isCompanyDocumentValid = isValid) } }
            .onError { setState { state.copy(isCompanyDocumentValid = false) } }
    }

    private suspend fun onValidateCompanyRegistry(action: ValidationStep.ValidateCompanyRegistry) {
        then(action) {
            // The result is valid only when the length check passes and the registry has a
            // non-whitespace character, so "   " fails whatever the length check returns.
            validateLengthUseCase
                .invoke(action.companyRegistry, 1)
                .map { isValid -> ValidationResult.Success(isValid && action.companyRegistry.isNotBlank()) }
        }
            .onFlag { isValid -> setState { state.copy(isCompanyRegistryValid = isValid) } }
            .onError { setState { state.copy(isCompanyRegistryValid = false) } }
    }

    private suspend fun onValidatePersonName(action: ValidationStep.ValidatePersonName) {
        then(action) {
            validateLengthUseCase
                .invoke(action.personName, 2)
        }
            .onFlag { isValid -> setState { state.copy(isPersonNameValid = isValid) } }
            .onError { setState { state.copy(isPersonNameValid = false) } }
    }

    private suspend fun onValidatePersonLastName(action: ValidationStep.ValidatePersonLastName) {
        then(action) {
            validateLengthUseCase
                .invoke(action.personLastName, 2)
        }
            .onFlag { isValid -> setState { state.copy(isPersonLastNameValid = isValid) } }
            .onError { setState { state.copy(isPersonLastNameValid = false) } }
    }

    /**
     * Separators are dropped before checking, so "12-34 5" reaches the validator as "12345".
     */
    private suspend fun onValidatePersonDocument(action: ValidationStep.ValidatePersonDocument) {
        then(action) {
            // Only the digits of the document are validated.
            validatePersonDocumentUseCase
                .invoke(action.personDocument.replace("""\D""".toRegex(), ""))
        }
            .onFlag { isValid -> setState { state.copy(isPersonDocumentValid = isValid) } }
            .onError { setState { state.copy(isPersonDocumentValid = false) } }
    }

    /**
     * Example: "+1 (234) 567-8901" is stripped to "12345678901", which is 11 digits and is then
     * checked against the minimum of 11.
     */
    private suspend fun onValidatePersonPhone(action: ValidationStep.ValidatePersonPhone) {
        then(action) {
            // Only the digits of the phone number are counted.
            validateLengthUseCase
                .invoke(action.personPhone.replace("""\D""".toRegex(), ""), 11)
        }
            .onFlag { isValid -> setState { state.copy(isPersonPhoneValid = isValid) } }
            .onError { setState { state.copy(isPersonPhoneValid = false) } }
    }

    internal companion object
}
