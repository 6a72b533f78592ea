/*
 * A ProfileState object holding nothing, with one shared instance.
 */
package app.profile.state

object ProfileHidden : ProfileState()
