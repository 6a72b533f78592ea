/*
 * Asks the remote source whether notifications are enabled for an email and emits that Boolean
 * through the inherited flow and emitResponse helpers.
 */
package app.notification

import app.data2.DataSource
import app.domain.BaseDomain
import app.notification2.EmailChecker
import app.notification3.NotificationRemoteSource

class GetNotificationPermissionInteractor(private val repository: NotificationRemoteSource) : BaseDomain(), EmailChecker {
    override suspend fun checkEmail(email: String): DataSource<Boolean> = flow { emitResponse(repository.isEnabled(email)) }
}
