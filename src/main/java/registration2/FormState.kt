/*
 * Closed set of registration form states, each also a UiError.
 */
package registration2

import app.ui.state.UiError

sealed class FormState : UiError()
