package app.preference.usecases

import app.data2.DataSource

/**
 * Whether the notification opt-in was already asked for.
 */
interface AppPreferenceInteractor {
    suspend fun execute(): DataSource<Boolean>
}
