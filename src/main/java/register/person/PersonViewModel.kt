/*
 * Validates the personal-data registration fields and turns each result into a state event. Each
 * single-field intent emits an error-cleared or invalid event for its field. ValidateAll chains
 * all five checks to enable or disable the button. Every handler wraps its use-case call in
 * checkIntent and also emits the invalid or disabled event from onError, so a failed check reads
 * as invalid. Document and phone values have their non-digits stripped before they are checked.
 */
package register.person

import app.registration.personal.ButtonDisabled
import app.registration.personal.ButtonEnabled
import app.registration.personal.DateOfBirthErrorCleared
import app.registration.personal.DocumentErrorCleared
import app.registration.personal.FirstNameErrorCleared
import app.registration.personal.InvalidDateOfBirth
import app.registration.personal.InvalidDocument
import app.registration.personal.InvalidFirstName
import app.registration.personal.InvalidLastName
import app.registration.personal.InvalidPhone
import app.registration.personal.LastNameErrorCleared
import app.registration.personal.PersonalDataState
import app.registration.personal.PhoneErrorCleared
import app.ui.state.checkIntent
import app.ui.state.BaseViewModel
import app.result.map
import validation.ValidateEqualsUseCase
import validation.ValidateLengthUseCase
import validation.ValidatePersonDocumentUseCase

class PersonViewModel internal constructor(
    private val validateLengthUseCase: ValidateLengthUseCase,
    private val validateEqualsUseCase: ValidateEqualsUseCase,
    private val validatePersonDocumentUseCase: ValidatePersonDocumentUseCase
) : BaseViewModel<PersonalDataState, PersonIntent>() {
	// A date of birth equal to "" (empty) is invalid.
	private suspend fun onValidateDateOfBirth(input: PersonIntent.ValidateDateOfBirth) {
		// The result is inverted: true means the input equals "", so only false clears the error.
		checkIntent(input) { validateEqualsUseCase("", input.dateOfBirth) }
			.onResult { result ->
				if (!result)
					emit { DateOfBirthErrorCleared }
				else
					emit { InvalidDateOfBirth }
			}
			.onError { emit { InvalidDateOfBirth } }
	}

	private suspend fun onValidateDocument(input: PersonIntent.ValidateDocument) {
		checkIntent(input) {
			// Non-digits are removed first, so "12.34-5" is checked as "12345".
			validatePersonDocumentUseCase(input.document.replace(Regex("\\D"), ""))
		}
			.onResult { result ->
				if (result)
					emit { DocumentErrorCleared }
				else
					emit { InvalidDocument }
			}
			.onError { emit { InvalidDocument } }
	}

	private suspend fun onValidateLastName(input: PersonIntent.ValidateLastName) = checkIntent(input) {
		// Uses the same length argument of 2 as the first-name check, both here and in onValidate.
		validateLengthUseCase(input.lastName, 2)
	}
		.onResult { result ->
			if (result)
				emit { LastNameErrorCleared }
			else
				emit { InvalidLastName }
		}
		.onError { emit { InvalidLastName } }

	private suspend fun onValidateName(input: PersonIntent.ValidateName) = checkIntent(input) {
		validateLengthUseCase(input.name, 2)
	}
		.onResult { result ->
			if (result)
				emit { FirstNameErrorCleared }
			else
				emit { InvalidFirstName }
		}
		.onError { emit { InvalidFirstName } }

	private suspend fun onValidatePhone(input: PersonIntent.ValidatePhone) = checkIntent(input) {
		// "(11) 98765-4321" becomes "11987654321", eleven digits, before it is checked against 11.
		validateLengthUseCase(input.phone.replace(Regex("\\D"), ""), 11)
	}
		.onResult { result ->
			if (result)
				emit { PhoneErrorCleared }
			else
				emit { InvalidPhone }
		}
		.onError { emit { InvalidPhone } }

	// Each check runs only when all previous ones passed.
	private suspend fun onValidate(input: PersonIntent.ValidateAll) {
		checkIntent(input) {
			// An error from this first check fails the whole chain and reaches onError. Each later
			// check falls back through getOrNull() ?: false, so its error turns into false and
			// disables the button through onResult.
			validateLengthUseCase(input.name, 2)
				.map { result ->
					if (result == false)
						false
					else
						validateLengthUseCase(input.lastName, 2).getOrNull() ?: false
				}
				.map { result ->
					if (result == false)
						false
					else
						validatePersonDocumentUseCase(input.document.replace(Regex("\\D"), "")).getOrNull() ?: false
				}
				.map { result ->
					if (result == false)
						false
					else
						validateLengthUseCase(input.phone.replace(Regex("\\D"), ""), 11).getOrNull() ?: false
				}
				.map { result ->
					if (result == false)
						false
					else
						validateEqualsUseCase("", input.dateOfBirth).getOrNull() == false
				}
		}
			.onResult { result ->
				if (result)
					emit { ButtonEnabled }
				else
					emit { ButtonDisabled }
			}
			.onError { emit { ButtonDisabled } }
	}

	override suspend fun handleIntent(intent: PersonIntent) {
		// The intent's type picks the handler, and each handler emits only its own events.
		when (intent) {
			is PersonIntent.ValidateName ->
				onValidateName(intent)
			is PersonIntent.ValidateLastName ->
				onValidateLastName(intent)
			is PersonIntent.ValidateDocument ->
				onValidateDocument(intent)
			is PersonIntent.ValidatePhone ->
				onValidatePhone(intent)
			is PersonIntent.ValidateDateOfBirth ->
				onValidateDateOfBirth(intent)
			is PersonIntent.ValidateAll ->
				onValidate(intent)
		}
	}

	companion object
}
