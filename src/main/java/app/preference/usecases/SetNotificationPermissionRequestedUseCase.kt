package app.preference.usecases

import app.data2.DataSource

/**
 * Records that the notification permission was asked for.
 */
interface SetNotificationPermissionRequestedUseCase {
    suspend fun execute(enabled: Boolean): DataSource<Unit>
}
