/*
 * Singleton ProfileState carrying no data, so every use shares one instance.
 */
package app.profile.state

object ProfileCleared : ProfileState()
