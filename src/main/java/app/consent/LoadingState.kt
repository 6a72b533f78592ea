/*
 * Declares a ViewState case with no data, shared as one object.
 */
package app.consent

object LoadingState : ViewState()
