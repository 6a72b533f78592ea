/*
 * Sealed root of every state this screen renders, itself a UiError.
 */
package app.registration.personal

import app.ui.state.UiError

sealed class PersonalDataState : UiError()
