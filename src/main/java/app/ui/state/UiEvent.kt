package app.ui.state

/**
 * Marker for the actions a then-style view model handles; UiError.Login keeps one for re-login.
 */
interface UiEvent
