/*
 * Field-free ViewState object; equality with it is plain object identity.
 */
package app.consent

object ConfirmedState : ViewState()
