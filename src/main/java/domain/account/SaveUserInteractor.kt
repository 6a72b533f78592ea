/*
 * Passes the user and token to the UserValidator's validateUser and emits that result through
 * createFlow as a DataSource of Boolean.
 */
package domain.account

import app.domain.usecase.SaveUserUseCase

import app.data2.DataSource
import app.domain.BaseDomain
import app.user.UserValidator
import com.ellaria.mercadocarne.core.models.responses.User

class SaveUserInteractor(private val authenticationData: UserValidator) : BaseDomain(), SaveUserUseCase {

    override suspend fun execute(user: User, token: String): DataSource<Boolean> = createFlow {
        emitResponse(it, authenticationData.validateUser(user, token))
    }
}
