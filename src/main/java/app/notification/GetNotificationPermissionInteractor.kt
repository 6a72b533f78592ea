package app.notification

import app.data2.DataSource
import app.domain.BaseDomain
import app.notification2.GetNotificationPermission
import app.notification3.NotificationRemoteSource

class GetNotificationPermissionInteractor(private val repository: NotificationRemoteSource) : BaseDomain(), GetNotificationPermission {
    /**
     * Emits the isEnabled result for this email once the flow is collected.
     */
    override suspend fun execute(email: String): DataSource<Boolean> = flow { emitResponse(repository.isEnabled(email)) }
}
