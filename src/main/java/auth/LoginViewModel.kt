/*
 * Routes each action to a handler that runs use cases inside a `then` chain and posts the outcome
 * with `postViewState`. For login, the user returned by the login use case is saved together with
 * the password, and the user's flags then choose the posted state. Errors from the chain post an
 * error state carrying the error message. Validation checks the trimmed email and the password
 * together and posts a state from that result.
 */
package auth

import app.auth.AuthState
import app.domain.usecase.LoginUseCase
import app.domain.usecase.SaveUserUseCase
import app.domain.validation.ValidateEmailUseCase
import app.mappers.toUserItem
import app.result.map
import app.ui.state.then
import app.ui.state.BaseViewModel

class LoginViewModel(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val loginUseCase: LoginUseCase,
    private val saveUserUseCase: SaveUserUseCase
) : BaseViewModel<AuthState, AuthAction>() {

    override suspend fun handleAction(action: AuthAction) {
        when (action) {
            is AuthAction.ValidateAction -> onValidate(action)
            is AuthAction.LoginAction -> onLogin(action)

        }
    }

    private suspend fun onLogin(action: AuthAction.LoginAction) {
        action then {
            loginUseCase.execute(
                action.email,
                action.password
            ) map { user ->
                // The user is passed on only when saving it succeeded
                if (saveUserUseCase.execute(user, action.password).getOrThrow()) user else null
            }
        } onSuccess { user ->
            user?.let {
                // Completeness is checked first, so a user who is incomplete and has not accepted
                // the policy gets ProfileIncomplete.
                when {
                    !it.isComplete -> postViewState {
                        AuthState.ProfileIncomplete(it.toUserItem())
                    }

                    !it.acceptedPrivacyPolicy -> postViewState {
                        AuthState.PrivacyPolicy(it.toUserItem())
                    }

                    else -> postViewState {
                        AuthState.Success(it.toUserItem())
                    }
                }
            }
        } onError { error ->
            postViewState { AuthState.Error(error.message) }
        }
    }

    private suspend fun onValidate(action: AuthAction.ValidateAction) {
        action then {
            validateEmailUseCase.validate(action.email.trim()) map {
                // Example: a valid email with password "  " gives false.
                it && action.password.isNotBlank()
            }
        } onSuccess { valid ->
            postViewState {
                // A false result posts Loading, the same state the error branch posts.
                when {
                    valid -> AuthState.Idle
                    else -> AuthState.Loading
                }
            }
        } onError {
            postViewState { AuthState.Loading }
        }
    }

}
