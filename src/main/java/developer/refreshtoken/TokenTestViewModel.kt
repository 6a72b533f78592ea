/*
 * Maps each ProfileAction to a flow of TokenTestState for token testing. LoadToken emits the
 * stored token. The two invalidate actions first read the saved login body and user, then log out,
 * then write the profile back with fixed token values. Each flow emits at most one state, and
 * nothing when a needed value is null.
 */
package developer.refreshtoken

import app.account2.AccountDomain
import app.base2.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tokentest.TokenTestState

class TokenTestViewModel(
    private val accountDomain: AccountDomain
) : BaseViewModel<TokenTestState, ProfileAction>() {

    /**
     * The when has no else branch, so it covers every ProfileAction case. Each flow runs only when
     * it is collected.
     */
    override suspend fun handleAction(action: ProfileAction): Flow<TokenTestState> {
        return when (action) {
            is ProfileAction.LoadToken -> loadToken()
            is ProfileAction.InvalidateToken -> invalidateToken()
            is ProfileAction.InvalidateRefreshToken -> invalidateRefreshToken()
        }
    }

    private suspend fun loadToken(): Flow<TokenTestState> = flow {
        // A null token ends the flow without emitting.
        accountDomain.getToken()?.let {
            emit(TokenTestState.TokenLoaded(it))
        }
    }

    // Stores a deliberately invalid token to exercise the token refresh path.
    private suspend fun invalidateToken(): Flow<TokenTestState> = flow {
        val invalidToken = "**t0k3n**"
        // Both reads happen before logout, so a missing value stops the flow before anything is
        // cleared.
        val loginBody = accountDomain.getLoginBody() ?: return@flow
        val user = accountDomain.getUser() ?: return@flow
        accountDomain.logout()
        val updated = accountDomain.updateProfile(loginBody.login, loginBody.password, invalidToken, user)
        // If updateProfile returns null, no state is emitted.
        if (updated != null) {
            emit(TokenTestState.TokenInvalidated(invalidToken))
        }
    }

    private suspend fun invalidateRefreshToken(): Flow<TokenTestState> = flow {
        val invalidToken = "**t0k3n**"
        val invalidRefreshToken = "123456"
        val loginBody = accountDomain.getLoginBody() ?: return@flow
        // Follows the same order as invalidateToken, but invalidRefreshToken goes where
        // invalidateToken passes the stored password.
        val user = accountDomain.getUser() ?: return@flow
        accountDomain.logout()
        val updated = accountDomain.updateProfile(loginBody.login, invalidRefreshToken, invalidToken, user)
        if (updated != null) {
            emit(TokenTestState.RefreshTokenInvalidated(invalidToken, invalidRefreshToken))
        }
    }
}
