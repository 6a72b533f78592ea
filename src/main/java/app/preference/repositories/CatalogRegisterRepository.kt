package app.preference.repositories

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.Preference

/**
 * The user's preferences on the backend: the catalog lists them, the register service keeps the
 * ids the user picked.
 */
interface CatalogRegisterRepository {
    suspend fun updateUserPreferences(preferences: List<String>): DataBox<Unit>
    suspend fun getUserPreferences(): DataBox<List<String>>
    suspend fun getPreferences(): DataBox<List<Preference>>
}
