package app.base2

/**
 * Marker for the actions a view model takes in dispatch; UiError.LoginRequired keeps one to retry.
 */
interface UiAction
