/*
 * Turns authentication actions into view states: handleAction routes each action to a handler,
 * which runs one use case inside the action's then block and maps success or error to an emitted
 * state. Account creation and password update share the loading-or-error outcome.
 */
package app.register.token

import app.state2.CountdownState
import app.state2.ErrorState
import app.state2.IdleState
import app.state2.LoadingState
import app.state2.ViewState
import app.ui.state.then
import app.ui.state.BaseViewModel
import mapping.toRegisterBody
import usecase.CreateAccountUseCase
import usecase.GetAccessTokenUseCase
import usecase.UpdatePasswordUseCase

class TokenViewModel(
    private val getAccessTokenUseCase: GetAccessTokenUseCase,
    private val createAccountUseCase: CreateAccountUseCase,
    private val updatePasswordUseCase: UpdatePasswordUseCase,
) : BaseViewModel<ViewState, AuthAction>() {
    override suspend fun handleAction(action: AuthAction) {
        when (action) {
            is AuthAction.SendToken -> onSendToken(action)
            is AuthAction.CreateAccount -> onCreateAccount(action)
            is AuthAction.UpdatePassword -> onUpdatePassword(action)
        }
    }

    private suspend fun onCreateAccount(action: AuthAction.CreateAccount) {
        action.then {
            // The register item is converted into a request body before the use case receives it.
            createAccountUseCase.createAccount(action.registerItem.toRegisterBody())
        }.onSuccess { emitState { LoadingState } }
            .onError { emitState { ErrorState(it.message) } }
    }

    /**
     * A failure here emits IdleState and drops the error message, unlike the other two handlers,
     * which put it into ErrorState.
     */
    private suspend fun onSendToken(action: AuthAction.SendToken) {
        action.then {
            getAccessTokenUseCase.getAccessToken(action.email)
        }.onSuccess { emitState { CountdownState } }
            .onError { emitState { IdleState } }
    }

    private suspend fun onUpdatePassword(action: AuthAction.UpdatePassword) {
        action.then {
            // Email and password come from the credential item, while the token travels on the
            // action itself.
            updatePasswordUseCase.updatePassword(action.credentialItem.email, action.credentialItem.password, action.token)
        }.onSuccess { emitState { LoadingState } }
            .onError { emitState { ErrorState(it.message) } }
    }
}
