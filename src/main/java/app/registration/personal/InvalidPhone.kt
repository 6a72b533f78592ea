/*
 * Singleton state that shows the invalid phone message on its field layout.
 */
package app.registration.personal

object InvalidPhone : PersonalDataState()
