package app.notification

import app.data2.DataSource
import app.domain.BaseDomain
import app.notification2.TopicStatusChecker
import app.notification3.NotificationTopicSource

/**
 * Removes the device's push token at logout; true once the backend has dropped it.
 */
class UnregisterNotificationTokenInteractor(private val repository: NotificationTopicSource) : BaseDomain(), TopicStatusChecker {
    override fun isSubscribedToTopic(topic: String): DataSource<Boolean> = flow { emit { repository.unsubscribe(topic).getOrThrow(); true } }
}
