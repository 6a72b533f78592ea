package tokentest

import app.base2.UiError

/**
 * What the token test shows: the stored token, or the broken token (and password) just stored.
 */
sealed class TokenTestState : UiError() {
    data class TokenLoaded(val token: String) : TokenTestState()
    data class TokenInvalidated(val token: String) : TokenTestState()
    data class RefreshTokenInvalidated(val token: String, val password: String) : TokenTestState()
}
