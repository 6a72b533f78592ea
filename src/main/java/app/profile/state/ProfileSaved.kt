/*
 * ProfileState object with no payload, a single instance shared by every user of it.
 */
package app.profile.state

object ProfileSaved : ProfileState()
