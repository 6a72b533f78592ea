/*
 * Singleton state that shows the invalid birth-date message on its field layout.
 */
package app.registration.personal

object InvalidDateOfBirth : PersonalDataState()
