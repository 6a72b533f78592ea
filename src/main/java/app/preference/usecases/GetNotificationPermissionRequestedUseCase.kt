package app.preference.usecases

import app.data2.DataSource

/**
 * Whether the notification permission was already asked for.
 */
interface GetNotificationPermissionRequestedUseCase {
    suspend fun execute(): DataSource<Boolean>
}
