/*
 * Declares one suspending call that sends a NotificationChannel update and yields a DataSource of
 * Unit.
 */
package app.notification2

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.requests.NotificationChannel

interface NotificationChannelApi {
    suspend fun updateChannel(channel: NotificationChannel): DataSource<Unit>
}
