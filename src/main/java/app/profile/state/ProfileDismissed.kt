/*
 * Data-free ProfileState singleton, distinct from the members nested inside ProfileState.
 */
package app.profile.state

object ProfileDismissed : ProfileState()
