/*
 * Registers an account by sending the RegisterBody to the user API's postRegister and emitting
 * that response through the flow built by the inherited createFlow.
 */
package domain.account

import app.data2.DataSource
import app.domain.BaseDomain
import com.ellaria.mercadocarne.core.models.requests.RegisterBody
import user.UserApi
import usecase.CreateAccountUseCase

class CreateAccountInteractor(private val userRepository: UserApi) :
    BaseDomain(),
    CreateAccountUseCase {

    override suspend fun execute(info: RegisterBody): DataSource<Unit> =
        createFlow {
            emitResponse(this, userRepository.postRegister(info))
        }
}
