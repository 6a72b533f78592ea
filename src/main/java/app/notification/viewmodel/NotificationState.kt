/*
 * Notification screen states: an enabled flag on success, or a failure message.
 */
package app.notification.viewmodel

import app.base2.UiError

sealed class NotificationState : UiError()  {
    data class Notification(val isEnabled: Boolean) : NotificationState()
    data class Failure(val message: String?) : NotificationState()
}
