package app.notification

import app.data2.DataSource
import app.domain.BaseDomain
import app.notification2.GetNotificationToken
import app.notification3.NotificationRemoteSource

class GetNotificationTokenInteractor(private val repository: NotificationRemoteSource) : BaseDomain(), GetNotificationToken {
    /**
     * Emits the token from the repository once the flow is collected.
     */
    override suspend fun execute(): DataSource<String> = flow { emitResponse(repository.getToken()) }
}
