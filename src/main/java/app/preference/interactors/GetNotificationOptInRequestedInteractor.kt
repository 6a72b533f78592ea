/*
 * Exposes the repository's notification opt-in flag as a Boolean DataSource through createFlow.
 */
package app.preference.interactors

import app.data2.DataSource
import app.domain.BaseDomain
import app.preference.repositories.PreferenceRepository
import app.preference.usecases.AppPreferenceInteractor

class GetNotificationOptInRequestedInteractor(
    private val repository: PreferenceRepository,
) : BaseDomain(), AppPreferenceInteractor {
    override suspend fun execute(): DataSource<Boolean> = createFlow {
        // The repository is read inside the lambda passed to emit.
        emit {
            repository.isNotificationOptInRequested()
        }
    }
}
