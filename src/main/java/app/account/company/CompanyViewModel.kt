/*
 * Validates a company registration form and publishes each outcome as a FormState through the base
 * view model. A ValidationStep arrives at handleAction, which picks one handler. Per-field
 * handlers run one use case and map its boolean or error to that field's Valid or Invalid state.
 * The Validate step chains all eight field checks and maps the combined boolean to ButtonEnabled
 * or ButtonDisabled. Every state change goes through dispatchAction, which stores the new state in
 * a private StateFlow before handing it to setState; most nested classes hold a reference back to
 * the view model only to call dispatchAction or read its use case fields.
 */
package app.account.company

import app.result.map
import app.ui.state.BaseViewModel
import app.ui.state.then
import kotlinx.coroutines.flow.MutableStateFlow
import registration2.ButtonDisabled
import registration2.ButtonEnabled
import registration2.CompanyDocumentInvalid
import registration2.CompanyDocumentValid
import registration2.CompanyNameInvalid
import registration2.CompanyNameValid
import registration2.FantasyNameInvalid
import registration2.FantasyNameValid
import registration2.FirstNameInvalid
import registration2.FirstNameValid
import registration2.FormState
import registration2.LastNameInvalid
import registration2.LastNameValid
import registration2.PersonDocumentInvalid
import registration2.PersonDocumentValid
import registration2.PhoneInvalid
import registration2.PhoneValid
import registration2.RegistryInvalid
import registration2.RegistryValid
import validation.ValidateCompanyDocumentUseCase
import validation.ValidateLengthUseCase
import validation.ValidatePersonDocumentUseCase

/**
 * The per-field handlers use these three use cases directly; the full-form checks reach them
 * through the get-prefixed copies declared further down.
 */
class CompanyViewModel(
    private val validateLengthUseCase: ValidateLengthUseCase,
    private val validatePersonDocumentUseCase: ValidatePersonDocumentUseCase,
    private val validateCompanyDocumentUseCase: ValidateCompanyDocumentUseCase,
) : BaseViewModel<FormState, ValidationStep>() {
    /*
     * Holds the form state and a set of chained field checks. Each check takes the previous result and
     * returns false once any earlier check has failed. Every handler below turns a validation result
     * into a FormState-producing action and passes it to dispatchAction.
     */

    override suspend fun handleAction(action: ValidationStep) {
        // Each step goes to exactly one handler. The eight single-field steps update one field's
        // state, and only Validate chooses between ButtonEnabled and ButtonDisabled.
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
        then(action) {
            // Starts the chain with the company name at minimum length 2, and each map feeds the
            // previous boolean into the next check. Going by each class body, the fields follow in
            // this order: fantasy name (2), company document, registry, first name (2), last name
            // (2), person document digits, phone digits (11). Example: if the company-name check
            // yields false, every later check returns false without calling its use case, and
            // OnValidateFlagHandler dispatches ButtonDisabled.
            validateLengthUseCase
                .invoke(action.companyName, 2)
                .map { ValidateDocumentCheck(this@CompanyViewModel, action).invoke(it) }
                .map { ValidateEmailCheck(this@CompanyViewModel, action).invoke(it) }
                .map { ValidateNameCheck(action, this@CompanyViewModel).invoke(it) }
                .map { ValidatePhoneCheck(this@CompanyViewModel, action).invoke(it) }
                .map { ValidateAddressCheck(this@CompanyViewModel, action).invoke(it) }
                .map { ValidateTaxIdCheck(this@CompanyViewModel, action).invoke(it) }
                .map { ValidateZipCodeCheck(this@CompanyViewModel, action).invoke(it) }
        }.onResult { isValid -> OnValidateFlagHandler(this@CompanyViewModel).invoke(isValid) }
            .onError { OnValidateErrorHandler(this@CompanyViewModel).invoke(it) }

    }

    /**
     * True dispatches CompanyNameValid. False and a reported error both dispatch
     * CompanyNameInvalid, and the Throwable itself is dropped.
     */
    private suspend fun onValidateCompanyName(action: ValidationStep.ValidateCompanyName) {
        then(action) {
            validateLengthUseCase
                .invoke(action.companyName, 2)
        }
            .onResult { isValid -> OnValidateCompanyNameFlagHandler(this@CompanyViewModel).invoke(isValid) }
            .onError { OnValidateCompanyNameErrorHandler(this@CompanyViewModel).invoke(it) }
    }

    /**
     * Same minimum of 2 as the company name, but the states are built by inline lambdas rather
     * than handler classes. An error ends as FantasyNameInvalid, just as a false result does.
     */
    private suspend fun onValidateFantasyName(action: ValidationStep.ValidateFantasyName) {
        then(action) {
            validateLengthUseCase
                .invoke(action.fantasyName, 2)
        }
            .onResult { isValid -> dispatchAction { if (isValid) FantasyNameValid else FantasyNameInvalid } }
            .onError { dispatchAction { FantasyNameInvalid } }
    }

    /**
     * The company document is passed as typed, without the digit stripping applied to the person
     * document, so any format rules are left to the use case.
     */
    private suspend fun onValidateCompanyDocument(action: ValidationStep.ValidateCompanyDocument) {
        then(action) {
            validateCompanyDocumentUseCase
                .invoke(action.companyDocument)
        }
            .onResult { isValid -> OnValidateCompanyDocumentFlagHandler(this@CompanyViewModel).invoke(isValid) }
            .onError { OnValidateCompanyDocumentErrorHandler(this@CompanyViewModel).invoke(it) }
    }

    /**
     * Valid when the registry is exempt (isFree), or when the length-1 check passes and the text
     * is not blank.
     */
    private suspend fun onValidateCompanyRegistry(action: ValidationStep.ValidateCompanyRegistry) {
        then(action) {
            validateLengthUseCase
                .invoke(action.companyRegistry, 1)
                .map { isValid -> RegistryValidityHandler(action).invoke(isValid && action.companyRegistry.isNotBlank()) }
        }
            .onResult { isValid -> OnValidateRegistryFlagHandler(this@CompanyViewModel).invoke(isValid) }
            .onError { dispatchAction { RegistryInvalid } }
    }

    /**
     * The person's first name must reach length 2. Results map to FirstNameValid or
     * FirstNameInvalid, and an error is treated as invalid.
     */
    private suspend fun onValidatePersonName(action: ValidationStep.ValidatePersonName) {
        then(action) {
            validateLengthUseCase
                .invoke(action.personName, 2)
        }
            .onResult { isValid -> OnValidatePersonNameFlagHandler(this@CompanyViewModel).invoke(isValid) }
            .onError { OnValidatePersonNameErrorHandler(this@CompanyViewModel).invoke(it) }
    }

    /**
     * The last name must reach length 2. LastNameValidationCollector maps the boolean, and
     * LastNameErrorHandler maps any error to LastNameInvalid.
     */
    private suspend fun onValidatePersonLastName(action: ValidationStep.ValidatePersonLastName) {
        then(action) {
            validateLengthUseCase
                .invoke(action.personLastName, 2)
        }
            .onResult { isValid -> LastNameValidationCollector(this@CompanyViewModel).invoke(isValid) }
            .onError { LastNameErrorHandler(this@CompanyViewModel).invoke(it) }
    }

    /**
     * Example: "12.34-5" reaches the use case as "12345". A false result and an error both
     * dispatch PersonDocumentInvalid.
     */
    private suspend fun onValidatePersonDocument(action: ValidationStep.ValidatePersonDocument) {
        then(action) {
            // Only the digits of the document are validated.
            validatePersonDocumentUseCase
                .invoke(action.personDocument.replace("""\D""".toRegex(), ""))
        }
            .onResult { isValid -> dispatchAction { if (isValid) PersonDocumentValid else PersonDocumentInvalid } }
            .onError { dispatchAction { PersonDocumentInvalid } }
    }

    /**
     * The 11 sits in the position that execute names minLength in ValidateZipCodeCheck. Example:
     * "(12) 3456-7890" strips to "1234567890", ten digits, one short of 11.
     */
    private suspend fun onValidatePersonPhone(action: ValidationStep.ValidatePersonPhone) {
        then(action) {
            // Only the digits of the phone number are counted.
            validateLengthUseCase
                .invoke(action.personPhone.replace("""\D""".toRegex(), ""), 11)
        }
            .onResult { isValid -> OnValidatePersonPhoneFlagHandler(this@CompanyViewModel).invoke(isValid) }
            .onError { OnValidatePersonPhoneErrorHandler(this@CompanyViewModel).invoke(it) }
    }


    /**
     * Holds the latest dispatched state, starting at ButtonDisabled. Only dispatchAction writes
     * it, and because it is private, states leave this class through setState.
     */
    private val _formState = MutableStateFlow<FormState>(ButtonDisabled)

    /**
     * Used when the full-form chain returns false.
     */
    private class ShowFieldErrorAction : () -> FormState {
        override fun invoke(): FormState {
            return ButtonDisabled
        }
    }

    /**
     * Used when the full-form chain returns true. This is the only source of ButtonEnabled, and
     * only OnValidateFlagHandler dispatches it.
     */
    private class ClearFieldErrorAction : () -> FormState {
        override fun invoke(): FormState {
            return ButtonEnabled
        }
    }

    /**
     * Evaluates the action once and stores its result before calling setState, so the lambda
     * handed to setState reads the value just stored. Each call replaces the whole state rather
     * than merging: a PhoneValid dispatched after CompanyNameValid leaves only PhoneValid.
     */
    private fun dispatchAction(action: () -> FormState) {
        _formState.value = action()
        setState { _formState.value }
    }

    /**
     * The nested check classes read the use cases through these copies, which start as the
     * constructor instances. Because they are vars, reassigning one changes what the full-form
     * checks call but not what the per-field handlers call, since those use the constructor
     * properties.
     */
    private var getValidateLengthUseCase = validateLengthUseCase
    private var getValidatePersonDocumentUseCase = validatePersonDocumentUseCase
    private var getValidateCompanyDocumentUseCase = validateCompanyDocumentUseCase

    /**
     * Checks the company registry for the full-form chain. An exempt registry passes; otherwise
     * the text must be non-blank and pass the length-1 check. Since && stops at the first false, a
     * registry of "  " returns false without calling execute.
     */
    private class ValidateNameCheck(
        private val validation: ValidationStep.Validate,
        private val viewModel: CompanyViewModel
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            // A false input returns here without calling any use case, as in every check class.
            // Once one check fails, no later use case runs.
            if (!previousValid) return false

            // An exempt company registry needs no length check
            if (validation.isCompanyRegistryFree) return true

            // A non-exempt registry needs at least 1 non-whitespace character. A failed or null
            // result counts as invalid.
            return !validation.isCompanyRegistryFree && validation.companyRegistry.isNotBlank() &&
                    viewModel.getValidateLengthUseCase
                        .execute(validation.companyRegistry, 1)
                        .getOrNull() ?: false
        }
    }

    /**
     * Checks the company document with the company document use case on the raw text. A failed or
     * null result counts as false.
     */
    private class ValidateEmailCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            return viewModel.getValidateCompanyDocumentUseCase
                .execute(validation.companyDocument).getOrNull() ?: false
        }
    }

    /**
     * Checks that the fantasy name reaches length 2 with the length use case.
     */
    private class ValidateDocumentCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            return viewModel.getValidateLengthUseCase
                .execute(validation.fantasyName, 2).getOrNull() ?: false
        }
    }

    /**
     * Checks that the person's first name reaches length 2.
     */
    private class ValidatePhoneCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            return viewModel.getValidateLengthUseCase
                .execute(validation.personName, 2).getOrNull() ?: false
        }
    }

    /**
     * Checks that the person's last name reaches length 2.
     */
    private class ValidateAddressCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            return viewModel.getValidateLengthUseCase
                .execute(validation.personLastName, 2).getOrNull() ?: false
        }
    }

    /**
     * Strips every non-digit from the person document before the person document use case sees it,
     * matching onValidatePersonDocument.
     */
    private class ValidateTaxIdCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            return viewModel.getValidatePersonDocumentUseCase
                .execute(validation.personDocument.replace("\\D".toRegex(), "")).getOrNull()
                ?: false
        }
    }

    /**
     * Counts only the phone's digits against a minimum of 11, matching onValidatePersonPhone.
     * Example: "(12) 34567-8901" keeps 11 digits and meets the minimum.
     */
    private class ValidateZipCodeCheck(
        private val viewModel: CompanyViewModel,
        private val validation: ValidationStep.Validate
    ) {
        suspend fun invoke(previousValid: Boolean): Boolean {
            if (!previousValid) return false
            return viewModel.getValidateLengthUseCase
                .execute(
                    text = validation.personPhone.replace("\\D".toRegex(), ""),
                    minLength = 11
                ).getOrNull() ?: false
        }
    }

    /**
     * The Throwable is not used; any failure shows as LastNameInvalid.
     */
    private class LastNameErrorHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(error: Throwable) =
            viewModel.dispatchAction { LastNameInvalid }
    }

    /**
     * Maps the length-2 result straight to LastNameValid or LastNameInvalid.
     */
    private class LastNameValidationCollector(private val viewModel: CompanyViewModel) {
        suspend fun invoke(isValid: Boolean) =
            viewModel.dispatchAction { if (isValid) LastNameValid else LastNameInvalid }
    }



    /**
     * An error reported for the full-form chain disables the button, the same outcome as a false
     * result.
     */
    private class OnValidateErrorHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(error: Throwable) {
            viewModel.dispatchAction(
                action = OnValidateErrorAction()
            )
        }

        private class OnValidateErrorAction : () -> FormState {
            override fun invoke(): FormState =
                ButtonDisabled
        }
    }

    /**
     * The only place where the full form's combined boolean becomes a state: true enables the
     * button, false disables it.
     */
    private class OnValidateFlagHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = ClearFieldErrorAction()
                )

                else -> viewModel.dispatchAction(
                    action = ShowFieldErrorAction()
                )
            }
        }
    }

    /**
     * Errors from the phone check end as PhoneInvalid, the same state a too-short number gives.
     */
    private class OnValidatePersonPhoneErrorHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(error: Throwable) {
            viewModel.dispatchAction(
                action = PersonPhoneErrorAction()
            )
        }

        private class PersonPhoneErrorAction : () -> FormState {
            override fun invoke(): FormState =
                PhoneInvalid
        }
    }

    /**
     * Maps the phone length check to PhoneValid or PhoneInvalid.
     */
    private class OnValidatePersonPhoneFlagHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = PersonPhoneValidAction()
                )

                else -> viewModel.dispatchAction(
                    action = PersonPhoneInvalidAction()
                )
            }
        }

        private class PersonPhoneValidAction : () -> FormState {
            override fun invoke(): FormState =
                PhoneValid
        }

        private class PersonPhoneInvalidAction : () -> FormState {
            override fun invoke(): FormState =
                PhoneInvalid
        }
    }

    /**
     * Errors from the first-name check end as FirstNameInvalid, and the Throwable is dropped.
     */
    private class OnValidatePersonNameErrorHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(error: Throwable) {
            viewModel.dispatchAction(
                action = PersonNameErrorAction()
            )
        }

        private class PersonNameErrorAction : () -> FormState {
            override fun invoke(): FormState =
                FirstNameInvalid
        }
    }

    /**
     * Maps the first-name check to FirstNameValid or FirstNameInvalid.
     */
    private class OnValidatePersonNameFlagHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = PersonNameValidAction()
                )

                else -> viewModel.dispatchAction(
                    action = PersonNameInvalidAction()
                )
            }
        }

        private class PersonNameValidAction : () -> FormState {
            override fun invoke(): FormState =
                FirstNameValid
        }

        private class PersonNameInvalidAction : () -> FormState {
            override fun invoke(): FormState =
                FirstNameInvalid
        }
    }

    /**
     * Errors from the company name check end as CompanyNameInvalid.
     */
    private class OnValidateCompanyNameErrorHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(error: Throwable) {
            viewModel.dispatchAction(
                action = CompanyNameErrorAction()
            )
        }

        private class CompanyNameErrorAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyNameInvalid
        }
    }

    private class OnValidateCompanyNameFlagHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = CompanyNameValidAction()
                )

                else -> viewModel.dispatchAction(
                    action = CompanyNameInvalidAction()
                )
            }
        }

        private class CompanyNameValidAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyNameValid
        }

        private class CompanyNameInvalidAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyNameInvalid
        }
    }

    /**
     * Errors from the company document use case end as CompanyDocumentInvalid.
     */
    private class OnValidateCompanyDocumentErrorHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(error: Throwable) {
            viewModel.dispatchAction(
                action = CompanyDocumentErrorAction()
            )
        }

        private class CompanyDocumentErrorAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyDocumentInvalid
        }
    }

    /**
     * Maps the company document use case's boolean to CompanyDocumentValid or
     * CompanyDocumentInvalid.
     */
    private class OnValidateCompanyDocumentFlagHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = CompanyDocumentValidAction()
                )

                else -> viewModel.dispatchAction(
                    action = CompanyDocumentInvalidAction()
                )
            }
        }

        private class CompanyDocumentValidAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyDocumentValid
        }

        private class CompanyDocumentInvalidAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyDocumentInvalid
        }
    }

    // The registry counts as valid when it is free or the check passed.
    private class RegistryValidityHandler(private val validateCompanyRegistry: ValidationStep.ValidateCompanyRegistry) {
        /**
         * Both operands are already computed, so or() here acts like ||. Example: isFree true with
         * flag false gives true; isFree false with flag false gives false.
         */
        suspend fun invoke(flag: Boolean): Boolean =
            (validateCompanyRegistry.isFree)
                .or(other = flag)
    }

    /**
     * Turns the combined registry result into RegistryValid or RegistryInvalid. Errors do not pass
     * through here; onValidateCompanyRegistry dispatches RegistryInvalid for them inline.
     */
    private class OnValidateRegistryFlagHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = RegistryValidAction()
                )

                else -> viewModel.dispatchAction(
                    action = RegistryInvalidAction()
                )
            }
        }

        private class RegistryValidAction : () -> FormState {
            override fun invoke(): FormState =
                RegistryValid
        }

        private class RegistryInvalidAction : () -> FormState {
            override fun invoke(): FormState =
                RegistryInvalid
        }
    }

    internal companion object
}
