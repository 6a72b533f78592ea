/*
 * Sealed root of every credit card screen state; subtypes stay within this module.
 */
package creditcard

import app.base2.UiError

sealed class UiState : UiError()
