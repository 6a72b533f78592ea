/*
 * Singleton state that makes PersonalDataFragment.renderState disable the next button.
 */
package app.registration.personal

object ButtonDisabled : PersonalDataState()
