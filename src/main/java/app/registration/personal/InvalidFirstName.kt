/*
 * Singleton state that shows the invalid first-name message on its field layout.
 */
package app.registration.personal

object InvalidFirstName : PersonalDataState()
