/*
 * Declares a non-suspending check for one topic name, answered as a DataSource Boolean.
 */
package app.notification2

import app.data2.DataSource

interface TopicStatusChecker {
    fun isSubscribedToTopic(topic: String): DataSource<Boolean>
}
