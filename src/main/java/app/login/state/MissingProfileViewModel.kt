/*
 * Validates a five-field profile form one field per action and submits the edited profile. Each
 * field action stores its validity in a flag and emits that field's success state. If the value
 * fails and showError is set, it emits the field's error state instead. It then calls
 * validateForm, which checks all five flags to enable or disable the button. The flags live in the
 * view model, so the button state builds up over the whole sequence of actions.
 */
package app.login.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData

import app.account.base.StateViewModel

import app.profile.state.ProfileSaved as Cancelled
import app.profile.state.ProfileIdle as Closed
import app.profile.state.ProfileDismissed as Dismissed
import app.profile.state.ProfileRetry as DocumentError
import app.profile.state.InvalidPhoneState as Empty
import app.profile.state.ProfileRefresh as Failure
import app.profile.state.ProfileEmpty as Hidden
import app.profile.state.InvalidBirthDateState as Idle
import app.profile.state.ProfileHidden as Offline
import app.profile.state.ProfileState
import app.profile.state.ProfileCleared as Retrying

import domain.AccountEditing
import domain.FieldValidating

class MissingProfileViewModel(
    private val editor: AccountEditing,
    private val validator: FieldValidating,
) : StateViewModel<ProfileState, LoginFormState>() {

    /**
     * All flags start false, so the button stays disabled until every field has passed at least
     * once; each mapAction call builds a new liveData block, but these flags carry over between
     * calls.
     */
    private var firstNameValid = false
    private var lastNameValid = false
    private var documentValid = false
    private var phoneValid = false
    private var birthDateValid = false

    /**
     * Each action gets its own LiveData; a field action emits at most one field state followed by
     * the button states, while Update emits Loading and then the request result.
     */
    override fun mapAction(action: LoginFormState): LiveData<ProfileState> = liveData<ProfileState> {
        when (action) {
            is LoginFormState.FirstName -> validateFirstName(this, action)
            is LoginFormState.LastName -> validateLastName(this, action)
            is LoginFormState.Document -> validateDocument(this, action)
            is LoginFormState.Phone -> validatePhone(this, action)
            is LoginFormState.BirthDate -> validateBirthDate(this, action)
            is LoginFormState.Update -> updateCustomer(this, action)
        }
    }

    private suspend fun validateFirstName(state: LiveDataScope<ProfileState>, action: LoginFormState.FirstName) {
        firstNameValid = validator.validateFirstName(action.firstName)
        // A failing value with showError false emits no field state but still clears the flag, so
        // validateForm then disables the button.
        if (firstNameValid) {
            state.emit(Dismissed)
        } else if (action.showError) {
            state.emit(Failure)
        }
        validateForm(state)
    }

    private suspend fun validateLastName(state: LiveDataScope<ProfileState>, action: LoginFormState.LastName) {
        lastNameValid = validator.validateLastName(action.lastName)
        if (lastNameValid) {
            state.emit(Cancelled)
        } else if (action.showError) {
            state.emit(Hidden)
        }
        validateForm(state)
    }

    private suspend fun validateDocument(state: LiveDataScope<ProfileState>, action: LoginFormState.Document) {
        documentValid = validator.validateDocument(action.document)
        if (documentValid) {
            state.emit(Offline)
        } else if (action.showError) {
            state.emit(DocumentError)
        }
        validateForm(state)
    }

    private suspend fun validatePhone(state: LiveDataScope<ProfileState>, action: LoginFormState.Phone) {
        phoneValid = validator.validatePhone(action.phone)
        if (phoneValid) {
            state.emit(Closed)
        } else if (action.showError) {
            state.emit(Retrying)
        }
        validateForm(state)
    }

    private suspend fun validateBirthDate(state: LiveDataScope<ProfileState>, action: LoginFormState.BirthDate) {
        // Both checks must pass.
        birthDateValid = validator.validateBirthDate(action.birthDate)
        // The && short-circuits, so validateBirthDateFormat runs only when validateBirthDate
        // returned true.
        birthDateValid = birthDateValid && validator.validateBirthDateFormat(action.birthDate)
        if (birthDateValid) {
            state.emit(Empty)
        } else if (action.showError) {
            state.emit(Idle)
        }
        validateForm(state)
    }

    private suspend fun validateForm(state: LiveDataScope<ProfileState>) {
        // Example: four valid fields and an invalid phone emit only ButtonDisabled; once the phone
        // passes, the five success states are emitted and then ButtonEnabled.
        if (firstNameValid && lastNameValid && documentValid && phoneValid && birthDateValid) {
            state.emit(Dismissed)
            state.emit(Cancelled)
            state.emit(Offline)
            state.emit(Closed)
            state.emit(Empty)
        } else {
            state.emit(ProfileState.ButtonDisabled)
            return
        }
        state.emit(ProfileState.ButtonEnabled)
    }

    private suspend fun updateCustomer(state: LiveDataScope<ProfileState>, action: LoginFormState.Update) {
        // Loading is emitted before the request so the observer sees it ahead of the outcome.
        state.emit(ProfileState.Loading(0))
        requestSafely(
            emitter = state,
            block = { ProfileState.Loaded(editor.updateProfile(action.user)) },
            reaction = IdleStateMapper,
        )
    }
}
