/*
 * Singleton state that shows the invalid document message on its field layout.
 */
package app.registration.personal

object InvalidDocument : PersonalDataState()
