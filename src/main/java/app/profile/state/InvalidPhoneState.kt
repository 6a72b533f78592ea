/*
 * Single-instance ProfileState; the profile sheet's observeState has no branch for it.
 */
package app.profile.state

internal object InvalidPhoneState : ProfileState()
