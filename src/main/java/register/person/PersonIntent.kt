package register.person

import app.ui.state.UiEvent

/**
 * What the personal-data step asks its view model to check: one field, or the whole form.
 */
sealed class PersonIntent : UiEvent {
    data class ValidateName(val name: String) : PersonIntent()
    data class ValidateLastName(val lastName: String) : PersonIntent()
    data class ValidateDocument(val document: String) : PersonIntent()
    data class ValidatePhone(val phone: String) : PersonIntent()
    data class ValidateDateOfBirth(val dateOfBirth: String) : PersonIntent()
    data class ValidateAll(
        val name: String,
        val lastName: String,
        val document: String,
        val phone: String,
        val dateOfBirth: String,
        val gender: String,
    ) : PersonIntent()
}
