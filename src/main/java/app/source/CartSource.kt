package app.source

import com.ellaria.mercadocarne.core.models.requests.NotificationChannel

interface CartSource {
    suspend fun isEnabled(channelId: String): Boolean
    suspend fun getToken(): String?
    suspend fun subscribe(channel: NotificationChannel)
}
