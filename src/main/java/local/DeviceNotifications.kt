package local

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.ellaria.mercadocarne.core.models.requests.NotificationChannel

/**
 * CartSource on the platform's NotificationManager. No push service is built into the app, so it
 * has no push token.
 */
class DeviceNotifications(context: Context) : CartSource {

    private val manager = NotificationManagerCompat.from(context)

    override fun isEnabled(channelId: String): Boolean =
        manager.areNotificationsEnabled() &&
            manager.getNotificationChannelCompat(channelId)?.importance != NotificationManagerCompat.IMPORTANCE_NONE

    override fun getToken(): String? = null

    override fun subscribe(channel: NotificationChannel) {
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(channel.id, channel.importance)
                .setName(channel.name)
                .setDescription(channel.description)
                .setGroup(channel.group)
                .build()
        )
    }
}
