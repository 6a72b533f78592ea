package app.login.state

import app.profile.state.ProfileState

/**
 * The String argument is discarded, and the result is always Error.
 */
object IdleStateMapper : (String) -> ProfileState {
    override fun invoke(ignored: String): ProfileState = ProfileState.Error
}
