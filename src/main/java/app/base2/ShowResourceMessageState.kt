package app.base2

/**
 * A message for the screen to show as it is; the base activity and fragment show it in a snackbar.
 */
class ShowResourceMessageState(val message: String) : UiError()
