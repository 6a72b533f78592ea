/*
 * Validates a profile form one field at a time and submits the update. Each FormField action gets
 * its own liveData block. A field action stores a validity flag, emits a state for that field,
 * then checks all five flags to emit ButtonEnabled or ButtonDisabled. Update emits Loading, then
 * hands a success builder and an error builder to requestSafely. The flags persist between
 * actions.
 */
package accountupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.account.base.StateViewModel
import app.profile.state.InvalidBirthDateState
import app.profile.state.InvalidPhoneState
import app.profile.state.ProfileDismissed
import app.profile.state.ProfileEmpty
import app.profile.state.ProfileHidden
import app.profile.state.ProfileIdle
import app.profile.state.ProfileRefresh
import app.profile.state.ProfileRetry
import app.profile.state.ProfileSaved
import app.profile.state.ProfileCleared
import app.profile.state.ProfileState
import domain.AccountEditing
import domain.FieldValidating

class UpdateProfileViewModel(
  private val editor: AccountEditing,
  private val validator: FieldValidating
) : StateViewModel<ProfileState, FormField>() {
  /**
   * All five flags start false, so the button stays disabled until each field has passed at least
   * once.
   */
  private var firstNameValid = false
  private var lastNameValid = false
  private var documentValid = false
  private var phoneValid = false
  private var birthDateValid = false

  /**
   * Each action gets a fresh liveData builder, so the validity flags are the only state carried
   * from one action to the next.
   */
  override fun mapAction(action: FormField): LiveData<ProfileState> = liveData {
    when (action) {
      is FormField.FirstName -> validateFirstName(action)
      is FormField.LastName -> validateLastName(action)
      is FormField.Document -> validateDocument(action)
      is FormField.Phone -> validatePhone(action)
      is FormField.BirthDate -> validateBirthDate(action)
      is FormField.Update -> updateCustomer(action)
    }
  }

  private suspend fun LiveDataScope<ProfileState>.validateFirstName(action: FormField.FirstName) {
    firstNameValid = validator.validateFirstName(action.firstName)
    // When the check fails and showError is false, nothing is emitted here, and only the flag and
    // the button state change.
    if (firstNameValid) emit(ProfileDismissed)
    else if (action.showError) emit(ProfileRefresh)

    validateForm()
  }

  private suspend fun LiveDataScope<ProfileState>.validateLastName(action: FormField.LastName) {
    lastNameValid = validator.validateLastName(action.lastName)
    if (lastNameValid) emit(ProfileSaved)
    else if (action.showError) emit(ProfileEmpty)

    validateForm()
  }

  private suspend fun LiveDataScope<ProfileState>.validateDocument(action: FormField.Document) {
    documentValid = validator.validateDocument(action.document)
    if (documentValid) emit(ProfileHidden)
    else if (action.showError) emit(ProfileRetry)

    validateForm()
  }

  private suspend fun LiveDataScope<ProfileState>.validatePhone(action: FormField.Phone) {
    phoneValid = validator.validatePhone(action.phone)
    if (phoneValid) emit(ProfileIdle)
    else if (action.showError) emit(ProfileCleared)

    validateForm()
  }

  private suspend fun LiveDataScope<ProfileState>.validateBirthDate(action: FormField.BirthDate) {
    // The date is valid only when both checks pass.
    birthDateValid = validator.validateBirthDate(action.birthDate)
    // && short-circuits, so the format check runs only after the first check passes; if
    // validateBirthDate returns false, validateBirthDateFormat is not called.
    birthDateValid = birthDateValid && validator.validateBirthDateFormat(action.birthDate)
    if (birthDateValid) emit(InvalidPhoneState)
    else if (action.showError) emit(InvalidBirthDateState)

    validateForm()
  }

  private suspend fun LiveDataScope<ProfileState>.updateCustomer(action: FormField.Update) {
    // Loading is emitted before the request starts, so observers see it before any result.
    emit(ProfileState.Loading(0))
    // requestSafely receives one builder that wraps the editor's updated profile in Loaded and
    // another that yields Error.
    requestSafely({ ProfileState.Loaded(editor.updateProfile(action.user)) }, { ProfileState.Error })
  }

  private suspend fun LiveDataScope<ProfileState>.validateForm() {
    when {
      // When every flag holds, all five field success states are emitted again before
      // ButtonEnabled. For example, if the phone passes last, ProfileIdle is emitted twice: once
      // by validatePhone and once here.
      firstNameValid && lastNameValid && documentValid && phoneValid && birthDateValid -> {
        emit(ProfileDismissed)
        emit(ProfileSaved)
        emit(ProfileHidden)
        emit(ProfileIdle)
        emit(InvalidPhoneState)
        emit(ProfileState.ButtonEnabled)
      }
      else -> emit(ProfileState.ButtonDisabled)
    }
  }
}
