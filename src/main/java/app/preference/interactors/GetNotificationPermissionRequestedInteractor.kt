/*
 * Exposes the repository's notification-permission-requested flag as a Boolean DataSource built
 * through createFlow.
 */
package app.preference.interactors

import app.data2.DataSource
import app.domain.BaseDomain
import app.preference.repositories.PreferenceRepository
import app.preference.usecases.GetNotificationPermissionRequestedUseCase

class GetNotificationPermissionRequestedInteractor(
    private val preferenceRepository: PreferenceRepository
): BaseDomain(), GetNotificationPermissionRequestedUseCase {
    override suspend fun execute(): DataSource<Boolean> = createFlow {
        // The repository call sits inside the lambda given to emit, not before it.
        emit {
            preferenceRepository.isNotificationPermissionRequested()
        }
    }
}
