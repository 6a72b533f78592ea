package notification

import app.base2.UiAction
import app.deeplink4.CampaignType

/**
 * Empty, Cleared and Idle carry no data, so each is one shared instance.
 */
sealed class NotificationState : UiAction {
    object Empty : NotificationState()
    object Cleared : NotificationState()
    object Idle: NotificationState()

    data class Notifications(
        val channelType: CampaignType,
        val name: String,
        val description: String,
    ) : NotificationState() {
        override fun toString(): String =
            "Notifications(channelType=$channelType, name=$name, description=$description)"
    }
}
