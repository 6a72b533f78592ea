/*
 * Adds a data-less singleton case to the sealed ViewState hierarchy here.
 */
package app.consent

object DeletedState : ViewState()
