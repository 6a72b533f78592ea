package app.login.state

import login.state.ProfileState

/**
 * The String argument is discarded, and the result is always Guest.
 */
object IdleStateMapper : (String) -> ProfileState {
    override fun invoke(ignored: String): ProfileState = ProfileState.Guest
}
