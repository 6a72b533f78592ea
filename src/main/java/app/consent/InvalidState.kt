/*
 * Payload-free ViewState singleton; it records no reason or other details.
 */
package app.consent

object InvalidState : ViewState()
