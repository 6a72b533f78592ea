package notification

import app.base2.UiAction
import app.deeplink4.CampaignType

/**
 * UI states for notifications: three stateless singletons, plus ChannelInfo, which carries a
 * campaign type with a channel name and description.
 */
sealed class NotificationState : UiAction {
    object Empty : NotificationState()
    object Cleared : NotificationState()
    object Idle: NotificationState()

    data class ChannelInfo(
        val channelType: CampaignType,
        val channelName: String,
        val channelDescription: String,
    ) : NotificationState() {
        override fun toString(): String =
            "ChannelInfo(channelType=$channelType, name=$channelName, description=$channelDescription)"
    }
}
