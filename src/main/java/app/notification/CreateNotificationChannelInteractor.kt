/*
 * Adapts a notification channel update to the remote source's subscribe call and exposes it as a
 * DataSource built by the inherited flow helper.
 */
package app.notification

import app.data2.DataSource
import app.domain.BaseDomain
import app.notification2.NotificationChannelApi
import app.notification3.NotificationRemoteSource
import com.ellaria.mercadocarne.core.models.requests.NotificationChannel

class CreateNotificationChannelInteractor(private val repository: NotificationRemoteSource) : BaseDomain(), NotificationChannelApi {
    override suspend fun updateChannel(information: NotificationChannel): DataSource<Unit> = flow { repository.subscribe(information) }
}
