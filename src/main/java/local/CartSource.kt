package local

import com.ellaria.mercadocarne.core.models.requests.NotificationChannel

/**
 * The device's notification settings: whether a channel may notify, the push token, and the
 * channels the app creates.
 */
interface CartSource {
    fun isEnabled(channelId: String): Boolean
    fun getToken(): String?
    fun subscribe(channel: NotificationChannel)
}
