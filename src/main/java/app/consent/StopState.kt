/*
 * A ViewState case with no data, represented by one object instance.
 */
package app.consent

object StopState : ViewState()
