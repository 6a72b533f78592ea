/*
 * Singleton state that clears the error on the first-name field's layout.
 */
package app.registration.personal

object FirstNameErrorCleared : PersonalDataState()
