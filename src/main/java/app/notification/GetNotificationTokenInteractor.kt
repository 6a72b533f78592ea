/*
 * Fetches the notification token from the remote source and emits it as a DataSource<String>
 * through the inherited flow helpers.
 */
package app.notification

import app.data2.DataSource
import app.domain.BaseDomain
import app.notification2.TokenProvider
import app.notification3.NotificationRemoteSource

class GetNotificationTokenInteractor(private val repository: NotificationRemoteSource) : BaseDomain(), TokenProvider {
    override suspend fun fetchToken(): DataSource<String> = flow { emitResponse(repository.getToken()) }
}
