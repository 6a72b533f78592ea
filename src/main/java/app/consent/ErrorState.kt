/*
 * Singleton ViewState case with no fields; it holds no error details.
 */
package app.consent

object ErrorState : ViewState()
