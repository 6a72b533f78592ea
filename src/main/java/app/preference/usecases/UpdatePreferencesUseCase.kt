package app.preference.usecases

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Preference

/**
 * Sends the picked preference ids and stores the refreshed list on the device.
 */
interface UpdatePreferencesUseCase {
    suspend fun execute(destinationId: String, preferences: List<String>): DataBox<List<Preference>>
    suspend operator fun invoke(userEmail: String, userPreferences: List<String>) = execute(userEmail, userPreferences)
}
