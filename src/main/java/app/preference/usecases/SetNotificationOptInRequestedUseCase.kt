package app.preference.usecases

import app.data2.DataSource

/**
 * Records that the notification opt-in was asked for.
 */
interface SetNotificationOptInRequestedUseCase {
    suspend fun execute(requested: Boolean): DataSource<Unit>
}
