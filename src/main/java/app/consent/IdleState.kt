/*
 * A field-free ViewState object; Kotlin creates it lazily on first use.
 */
package app.consent

object IdleState : ViewState()
