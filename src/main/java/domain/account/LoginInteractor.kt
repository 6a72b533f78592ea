/*
 * Logs in by wrapping username and password into a LoginBody, posting it through the account API's
 * postLogin, and emitting the response via createFlow as a DataSource of User.
 */
package domain.account

import app.domain.usecase.LoginUseCase

import app.account2.AccountApi
import app.data2.DataSource
import app.domain.BaseDomain
import com.ellaria.mercadocarne.core.models.requests.LoginBody
import com.ellaria.mercadocarne.core.models.responses.User

class LoginInteractor(private val accountRepository: AccountApi) : BaseDomain(), LoginUseCase {
    override suspend fun execute(username: String, password: String): DataSource<User> = createFlow {
        emitResponse(it, accountRepository.postLogin(LoginBody(username, password)))
    }
}
