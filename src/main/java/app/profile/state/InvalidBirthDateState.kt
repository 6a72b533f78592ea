/*
 * Single-instance ProfileState that the profile sheet maps to a birth-date error.
 */
package app.profile.state

internal object InvalidBirthDateState : ProfileState()
