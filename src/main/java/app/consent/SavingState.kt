/*
 * Declares a payload-free ViewState singleton in the same package as ViewState.
 */
package app.consent

object SavingState : ViewState()
