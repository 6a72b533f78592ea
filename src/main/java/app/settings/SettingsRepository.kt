/*
 * Contract for syncing, saving and reading remote settings. Reads return DataBox results for the
 * full settings, the cashback list and the support data.
 */
package app.settings

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings
import com.ellaria.mercadocarne.core.models.responses.Support

interface SettingsRepository {
    suspend fun sync()
    suspend fun saveSettings(settings: RemoteSettings)
    suspend fun getSettings(): DataBox<RemoteSettings>
    suspend fun getCashbacks(): DataBox<List<RemoteSettings.Cashback>>
    suspend fun getSupport(): DataBox<Support>
}
