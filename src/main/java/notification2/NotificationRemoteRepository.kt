/*
 * Implements NotificationTopicSource by passing each topic call to RegisterDataSource inside
 * BaseRepository's safeRequest, which yields a DataBox<Unit>.
 */
package notification2

import app.data2.DataBox
import app.notification3.NotificationTopicSource
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.requests.NotificationTokenBody
import com.ellaria.mercadocarne.core.service.middlewares.remote.RegisterDataSource

class NotificationRemoteRepository(
    private val dataSource: RegisterDataSource
) : BaseRepository(), NotificationTopicSource {

    /**
     * Sends a token deletion keyed by the topic string.
     */
    override suspend fun unsubscribe(topic: String): DataBox<Unit> = safeRequest {
        dataSource.deleteNotificationToken(topic)
    }

    /**
     * Posts a NotificationTokenBody built from the topic rather than deleting anything.
     */
    override suspend fun clearTopic(topic: String): DataBox<Unit> = safeRequest {
        dataSource.postNotificationToken(NotificationTokenBody(topic))
    }
}
