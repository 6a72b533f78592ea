/*
 * One shared ViewState instance with no fields, matched by identity.
 */
package app.consent

object SavedState : ViewState()
