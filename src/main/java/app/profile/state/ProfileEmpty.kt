/*
 * Top-level ProfileState object with no fields; its equality is identity-based.
 */
package app.profile.state

object ProfileEmpty : ProfileState()
