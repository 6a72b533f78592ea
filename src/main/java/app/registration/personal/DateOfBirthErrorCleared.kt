/*
 * Singleton state that clears the error on the birth-date field's layout.
 */
package app.registration.personal

object DateOfBirthErrorCleared : PersonalDataState()
