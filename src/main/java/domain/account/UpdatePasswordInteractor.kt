package domain.account

import app.data2.DataSource
import app.domain.BaseDomain
import user.UserApi
import usecase.UpdatePasswordUseCase

class UpdatePasswordInteractor(private val userRepository: UserApi) : BaseDomain(), UpdatePasswordUseCase {
    // UserApi.login sends the e-mail, the new password and the code to set-password.
    override suspend fun updatePassword(email: String, password: String, token: String): DataSource<Unit> = createFlow {
        emitResponse(this, userRepository.login(email, password, token))
    }
}
