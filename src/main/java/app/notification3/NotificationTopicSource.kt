/*
 * Declares suspending calls to unsubscribe from, or clear, a notification topic by name.
 */
package app.notification3

import app.data2.DataBox

interface NotificationTopicSource {
    suspend fun unsubscribe(topic: String): DataBox<Unit>
    suspend fun clearTopic(topic: String): DataBox<Unit>
}
