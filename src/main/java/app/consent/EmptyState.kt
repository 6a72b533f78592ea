/*
 * Declares a payload-free ViewState object, usable as a when branch.
 */
package app.consent

object EmptyState : ViewState()
