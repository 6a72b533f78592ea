/*
 * Requests an access key for the credentials string from the user API and emits that response
 * through createFlow as a Unit DataSource.
 */
package domain.account

import app.data2.DataSource
import app.domain.BaseDomain
import user.UserApi
import usecase.GetAccessTokenUseCase

class GetAccessTokenInteractor(private val userRepository: UserApi) : BaseDomain(), GetAccessTokenUseCase {
    override suspend fun execute(credentials: String): DataSource<Unit> = createFlow {
        emitResponse(this, userRepository.getAccessKey(credentials))
    }

}
