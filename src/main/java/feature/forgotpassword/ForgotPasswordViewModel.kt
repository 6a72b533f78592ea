/*
 * Handles forgot-password events by running the email validation use case through thenExt and
 * posting an Outcome state from its result.
 */
package feature.forgotpassword

import app.state3.Outcome
import app.state3.Outcome.Done
import app.state3.Outcome.Idle
import app.ui.state.thenExt
import feature.forgotpassword.ForgotPasswordAction.ValidateEmail
import usecase.ValidateEmailUseCase
import app.ui.state.BaseViewModel

class ForgotPasswordViewModel(private val validateEmailUseCase: ValidateEmailUseCase) :
  BaseViewModel<Outcome, ForgotPasswordAction>() {

  override suspend fun handleAction(event: ForgotPasswordAction) {
    when (event) {
      is ValidateEmail -> onValidateEmail(event)
    }
  }

  private suspend fun onValidateEmail(event: ValidateEmail) {
    thenExt(event) {
        validateEmailUseCase.validate(event.email)
      }.collect {
        // A true result posts Idle and a false one posts Done.
        when (it) {
          true -> postState { Idle }
          false -> postState { Done }
        }
      }.handle {
        // The handle block also posts Done, so this path and a false result end in the same state.
        postState { Done }
      }
  }

}
