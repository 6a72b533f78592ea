/*
 * Answers the notification source calls by passing each one to the cart source inside safeRequest,
 * so each result comes back as a DataBox value.
 */
package app.data.notification

import app.notification3.NotificationRemoteSource
import app.data2.DataBox
import local.CartSource
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.requests.NotificationChannel

class NotificationLocalRepository(
    private val dataSource: CartSource,
) : BaseRepository(), NotificationRemoteSource {
    override suspend fun isEnabled(channelId: String): DataBox<Boolean> = safeRequest {
        dataSource.isEnabled(channelId)
    }

    override suspend fun getToken(): DataBox<String> = safeRequest {
        // orEmpty turns a null token into an empty string.
        dataSource.getToken().orEmpty()
    }

    override suspend fun subscribe(channel: NotificationChannel): DataBox<Unit> = safeRequest {
        dataSource.subscribe(channel)
    }
}
