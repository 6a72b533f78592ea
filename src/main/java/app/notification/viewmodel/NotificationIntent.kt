/*
 * Defines the one action the notification view model accepts: loading the status.
 */
package app.notification.viewmodel

import app.base2.UiAction

sealed class NotificationIntent : UiAction {
    object LoadStatus : NotificationIntent()
}
