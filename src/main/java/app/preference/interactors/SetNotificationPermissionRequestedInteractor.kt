/*
 * Saves whether notification permission was requested through the preference repository, inside a
 * flow built by createFlow.
 */
package app.preference.interactors

import app.data2.DataSource
import app.preference.usecases.SetNotificationPermissionRequestedUseCase
import app.domain.BaseDomain
import app.preference.repositories.PreferenceRepository

class SetNotificationPermissionRequestedInteractor(
    private val preferenceRepository: PreferenceRepository,
) : BaseDomain(), SetNotificationPermissionRequestedUseCase {
    override suspend fun execute(enabled: Boolean): DataSource<Unit> = createFlow {
        emit {
            // The parameter named enabled is stored as the requested flag, and false is forwarded
            // as well.
            preferenceRepository.setNotificationPermissionRequested(enabled)
        }
    }
}
