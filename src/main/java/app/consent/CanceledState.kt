/*
 * Declares a field-free ViewState case as a single shared object instance.
 */
package app.consent

object CanceledState : ViewState()
