/*
 * Records whether the notification opt-in was requested by handing the flag to the preference
 * repository inside a createFlow block.
 */
package app.preference.interactors

import app.data2.DataSource
import app.preference.usecases.SetNotificationOptInRequestedUseCase
import app.domain.BaseDomain
import app.preference.repositories.PreferenceRepository

class SetNotificationOptInRequestedInteractor(
    private val repository: PreferenceRepository,
) : BaseDomain(), SetNotificationOptInRequestedUseCase {

    override suspend fun execute(requested: Boolean): DataSource<Unit> = createFlow {
        emit {
            // Nothing is read back, and the flow's value type is Unit.
            repository.setNotificationOptInRequested(requested)
        }
    }
}
