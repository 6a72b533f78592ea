/*
 * Base type for actions, delivered as UI events.
 */
package app.util2

import app.ui.state.UiEvent

sealed class Action : UiEvent
