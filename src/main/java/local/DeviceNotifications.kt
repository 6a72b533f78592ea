package local

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.ellaria.mercadocarne.core.models.requests.NotificationChannel

/**
 * CartSource on the platform's NotificationManager. No push service is built into the app: the
 * push provider's stand-in hands out one token per installation, kept in the app's preferences.
 */
class DeviceNotifications(context: Context) : CartSource {

    private val manager = NotificationManagerCompat.from(context)

    override fun isEnabled(channelId: String): Boolean =
        manager.areNotificationsEnabled() &&
            manager.getNotificationChannelCompat(channelId)?.importance != NotificationManagerCompat.IMPORTANCE_NONE

    private val push = context.getSharedPreferences("push", Context.MODE_PRIVATE)

    override fun getToken(): String? = push.getString("token", null)
        ?: java.util.UUID.randomUUID().toString().also { push.edit().putString("token", it).apply() }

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
