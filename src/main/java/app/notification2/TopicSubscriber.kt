/*
 * Declares a non-suspending request to subscribe to a named topic, yielding DataSource of Unit.
 */
package app.notification2

import app.data2.DataSource

interface TopicSubscriber {
    fun subscribeToTopic(topic: String): DataSource<Unit>
}
