/*
 * Implements subscribeToTopic by passing the token to the topic source's clearTopic and emitting
 * its result; this method is not suspend.
 */
package app.notification

import app.data2.DataSource
import app.domain.BaseDomain
import app.notification2.TopicSubscriber
import app.notification3.NotificationTopicSource

class RegisterNotificationTokenInteractor(private val repository: NotificationTopicSource) : BaseDomain(), TopicSubscriber {
    override fun subscribeToTopic(notificationToken: String): DataSource<Unit> = flow { emitResponse(repository.clearTopic(notificationToken)) }
}
