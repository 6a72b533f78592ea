/*
 * Models login form states as a closed set of AccountState cases, letting a when over them be
 * exhaustive.
 */
package app.login.state

import app.account.base.AccountState
import com.ellaria.mercadocarne.account.features.login.models.UserItem

sealed class LoginFormState : AccountState {

  /**
   * Field cases pair current text with an error-visibility flag.
   */
  data class FirstName(val firstName: String, val showError: Boolean) : LoginFormState()

  data class LastName(val lastName: String, val showError: Boolean) : LoginFormState()

  data class Document(val document: String, val showError: Boolean) : LoginFormState()

  data class Phone(val phone: String, val showError: Boolean) : LoginFormState()

  data class BirthDate(val birthDate: String, val showError: Boolean) : LoginFormState()

  /**
   * Carries a whole UserItem instead.
   */
  data class Update(val user: UserItem) : LoginFormState()
}
