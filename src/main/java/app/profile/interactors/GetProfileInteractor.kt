/*
 * Exposes the profile as a flow: it reads the profile from the authentication repository and emits
 * it as a success.
 */
package app.profile.interactors

import api.user.ProfileService
import app.domain.AuthenticationRepository
import app.data2.DataBox
import app.data2.DataSource
import app.domain.BaseDomain
import com.ellaria.mercadocarne.core.models.responses.Profile

class GetProfileInteractor(
    private val authenticationRepository: AuthenticationRepository,
) : BaseDomain(), ProfileService {

    override suspend fun fetchProfile(): DataSource<Profile> = createFlow {
        // A null profile emits nothing in this block.
        authenticationRepository.getProfile()
            ?.also { profile ->
                emitResponse(DataBox.success(profile))
            }
    }
}
