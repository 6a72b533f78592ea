/*
 * Turns each Screen action into a flow of TokenTestState effects: handleAction picks a handler by
 * subtype, and the token and remote-settings handlers call their use case once, then map its
 * result through the emit extension's success, error and exception callbacks. The two token
 * handlers share retryCount; only the Screen.Idle path increments it, and the exception callback
 * on either path resets it to zero.
 */
package app.navigation2

import app.base2.BaseViewModel
import app.core.ext.emit
import app.gateway.tokens.TokenLoader
import app.navigation2.Effect as TokenTestState
import app.navigation2.Effect.Message as RefreshTokenInvalidated
import app.navigation2.Effect.Navigate as TokenLoaded
import app.navigation2.OpenVersionLock as ShowMessage
import app.settings.GetRemoteSettingsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SplashViewModel(
    private val loadApiGatewayTokensUseCase: TokenLoader,
    private val getRemoteSettingsUseCase: GetRemoteSettingsUseCase
) :
    BaseViewModel<TokenTestState, Screen>() {

    /**
     * Kept across actions for the life of the view model; for example, the fifth token error on
     * the Screen.Idle path takes it from 4 to 5, so that error emits Retry instead of TokenLoaded.
     */
    private var retryCount = 0
    private fun onRootError(
        error: Screen.Open
    ): Flow<TokenTestState> {
        // The action is not read; this handler always emits RefreshTokenInvalidated.
        return flow {
            emit(RefreshTokenInvalidated)
        }
    }

    private suspend fun onVersionCheck(
        action: Screen.Finished
    ): Flow<TokenTestState> {
        val results = getRemoteSettingsUseCase.execute()
        return results.emit(
            action = action,
            onSuccess = { flow -> flow.emit(TokenLoaded) },
            onError = { flow, value ->
                if (value.status == "unavailable") {
                    // A null message becomes an empty string so ShowMessage gets a non-null text;
                    // any status other than "unavailable" emits Refresh.
                    flow.emit(ShowMessage(value.message ?: ""))
                } else {
                    flow.emit(Refresh)
                }
            },
            onException = { flow, _ -> flow.emit(Retry) },
        )
    }

    private suspend fun onLoadApiGatewayTokens(
        action: Screen.Idle
    ): Flow<TokenTestState> {
        val result = loadApiGatewayTokensUseCase.loadTokens()
        return result.emit(
            action = action,
            onSuccess = { flow -> flow.emit(TokenLoaded) },
            onError = { flow, error ->
                retryCount = retryCount.inc()
                if (retryCount >= 5)
                    flow.emit(Retry) else flow.emit(TokenLoaded)
            },
            onException = { flow, ex ->
                retryCount = 0
                flow.emit(Dismiss)
            },
        )
    }

    /**
     * Reads retryCount without changing it on error, so it emits Retry only after the Screen.Idle
     * path has raised the count to 5.
     */
    private suspend fun onLoadApiStores(
        action: Screen.Closed
    ): Flow<TokenTestState> {
        val result = loadApiGatewayTokensUseCase.loadTokens()
        return result.emit(
            action = action,
            onSuccess = { flow -> flow.emit(TokenLoaded) },
            onError = { flow, error ->
                if (retryCount >= 5)
                    flow.emit(Retry) else flow.emit(TokenLoaded)
            },
            onException = { flow, ex ->
                retryCount = 0
                flow.emit(Dismiss)
            },
        )
    }

    private fun onLoadFeatureToggle(action: Screen.Loading): Flow<TokenTestState> {
        return flow {
        }
    }

    /**
     * The when has no else branch, so as an expression it must cover every Screen subtype, and
     * each action goes to one handler.
     */
    override suspend fun handleAction(action: Screen): Flow<TokenTestState> = when (action) {
        is Screen.Closed -> onLoadApiStores(action)
        is Screen.Finished -> onVersionCheck(action)
        is Screen.Idle -> onLoadApiGatewayTokens(action)
        is Screen.Loading -> onLoadFeatureToggle(action)
        is Screen.Open -> onRootError(action)
    }

}
