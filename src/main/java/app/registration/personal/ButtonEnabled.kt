/*
 * Singleton state that makes PersonalDataFragment.renderState enable the next button.
 */
package app.registration.personal

object ButtonEnabled : PersonalDataState()
