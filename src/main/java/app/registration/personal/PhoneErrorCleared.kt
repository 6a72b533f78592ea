/*
 * Singleton state that clears the error on the phone field's layout.
 */
package app.registration.personal

object PhoneErrorCleared : PersonalDataState()
