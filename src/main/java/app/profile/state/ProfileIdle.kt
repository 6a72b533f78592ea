/*
 * Separate from ProfileState.Idle: a distinct singleton, so the two never compare equal.
 */
package app.profile.state

object ProfileIdle : ProfileState()
