/*
 * Singleton state that shows the invalid last-name message on its field layout.
 */
package app.registration.personal

object InvalidLastName : PersonalDataState()
