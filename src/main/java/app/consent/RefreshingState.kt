/*
 * A ViewState singleton holding no progress value or other data.
 */
package app.consent

object RefreshingState : ViewState()
