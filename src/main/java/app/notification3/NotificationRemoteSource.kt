/*
 * Declares suspending notification calls: check whether a topic is enabled, fetch a token, and
 * subscribe to a channel.
 */
package app.notification3

import com.ellaria.mercadocarne.core.models.requests.NotificationChannel
import app.data2.DataBox

interface NotificationRemoteSource {
    suspend fun isEnabled(topic: String): DataBox<Boolean>
    suspend fun getToken(): DataBox<String>
    suspend fun subscribe(channel: NotificationChannel): DataBox<Unit>
}
