/*
 * Data-less ViewState singleton declared at top level, outside the ViewState body.
 */
package app.consent

object ValidState : ViewState()
