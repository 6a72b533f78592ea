package app.login.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData

import app.account.base.StateViewModel

import login.state.Cancelled
import login.state.Closed
import login.state.Dismissed
import login.state.DocumentError
import login.state.Empty
import login.state.Failure
import login.state.Hidden
import login.state.Idle
import login.state.Offline
import login.state.ProfileState
import login.state.Retrying

import domain.AccountEditing
import domain.FieldValidating

class MissingProfileViewModel(
    private val editor: AccountEditing,
    private val validator: FieldValidating,
) : StateViewModel<ProfileState, LoginFormState>() {

    /**
     * Each flag starts false, so the form counts as incomplete until every field has been checked
     * once and passed. A later failing check clears its flag again.
     */
    private var firstNameValid = false
    private var lastNameValid = false
    private var documentValid = false
    private var phoneValid = false
    private var birthDateValid = false

    /**
     * Each action gets its own liveData block. The five flags are the only mutable state kept
     * between calls.
     */
    override fun handle(action: LoginFormState): LiveData<ProfileState> = liveData<ProfileState> {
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
        // An invalid value emits nothing unless showError is set, but validateForm still runs
        // either way.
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
        // Only the result of the second check is kept.
        birthDateValid = validator.validateBirthDate(action.birthDate)
        birthDateValid = validator.validateBirthDateFormat(action.birthDate)
        if (birthDateValid) {
            state.emit(Empty)
        } else if (action.showError) {
            state.emit(Idle)
        }
        validateForm(state)
    }

    private suspend fun validateForm(state: LiveDataScope<ProfileState>) {
        // When every field is valid, each field's valid state is emitted again and then Initial,
        // so Initial is the last value an observer sees. Otherwise Unauthenticated is the last
        // value.
        if (firstNameValid && lastNameValid && documentValid && phoneValid && birthDateValid) {
            state.emit(Dismissed)
            state.emit(Cancelled)
            state.emit(Offline)
            state.emit(Closed)
            state.emit(Empty)
        } else {
            state.emit(ProfileState.Unauthenticated)
            // Returning here keeps Initial off the incomplete-form path.
            return
        }
        state.emit(ProfileState.Initial)
    }

    private suspend fun updateCustomer(state: LiveDataScope<ProfileState>, action: LoginFormState.Update) {
        // Loading(0) is emitted before the request is issued, so observers see it before any
        // result.
        state.emit(ProfileState.Loading(0))
        requestSafely(
            liveData = state,
            request = { ProfileState.Success(editor.updateCustomer(action.user)) },
            mapper = IdleStateMapper,
        )
    }
}
