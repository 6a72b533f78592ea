/*
 * Receives UiError states, such as those ErrorStateThenDecorator emits for failures.
 */
package app.ui.state

interface StateListener<S : UiError> {
    fun onState(state: S)
}
