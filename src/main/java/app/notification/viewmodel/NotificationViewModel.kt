/*
 * Turns each notification intent into a flow of states by calling the email checker and mapping
 * its outcome through the emit helper.
 */
package app.notification.viewmodel

import app.base2.BaseViewModel
import app.core.ext.emit
import app.notification2.EmailChecker
import kotlinx.coroutines.flow.Flow
import network.error.NetworkError

class NotificationViewModel(private val notificationPermissionInteractor: EmailChecker) :
    BaseViewModel<NotificationState, NotificationIntent>() {

    override suspend fun loadState(intent: NotificationIntent): Flow<NotificationState> {
        // The when is exhaustive over the sealed intent, so a new intent will not compile until it
        // gets a branch here.
        return when (intent) {
            is NotificationIntent.LoadStatus -> loadStatus(intent)
        }
    }

    private suspend fun loadStatus(intent: NotificationIntent.LoadStatus): Flow<NotificationState> {
        // On success, the checker's result becomes isEnabled. On failure, the error passed in is
        // ignored and replaced by the message of NetworkError.internalError().
        return notificationPermissionInteractor.checkEmail("").emit(
            intent,
            success = { collector, result ->
                collector.emit(NotificationState.Notification(result))
            },
            failed = { collector, _ ->
                collector.emit(NotificationState.Failure(NetworkError.internalError().message))
            })
    }
}
