/*
 * Two fixed outcome states, Idle and Done, typed as UiError subclasses.
 */
package app.state3

import app.ui.state.UiError

sealed class Outcome : UiError() {
    object Idle : Outcome()
    object Done : Outcome()
}
