/*
 * Singleton state that clears the error on the last-name field's layout.
 */
package app.registration.personal

object LastNameErrorCleared : PersonalDataState()
