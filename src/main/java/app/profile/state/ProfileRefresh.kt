/*
 * Field-less ProfileState singleton; an exhaustive when over ProfileState must handle it too.
 */
package app.profile.state

object ProfileRefresh : ProfileState()
