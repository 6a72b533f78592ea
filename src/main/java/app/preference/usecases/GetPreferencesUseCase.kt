package app.preference.usecases

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Preference

/**
 * The preference list for a key, first from the device, then from the backend.
 */
interface GetPreferencesUseCase {
    suspend fun execute(key: String): DataSource<List<Preference>>
    suspend operator fun invoke(userEmail: String) = execute(userEmail)
}
