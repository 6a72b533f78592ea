/*
 * Singleton state that clears the error on the document field's layout.
 */
package app.registration.personal

object DocumentErrorCleared : PersonalDataState()
