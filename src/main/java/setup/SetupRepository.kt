/*
 * Serves app settings from two sources. Remote settings come from the API, while support details
 * and cashbacks come from the local device store, which saveSettings fills and sync clears. Every
 * call runs inside safeRequest.
 */
package setup

import app.client.SdkInitializer
import app.source.DeviceSetupSource
import app.data2.DataBox
import app.settings.SettingsRepository
import base.BaseRepository
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings
import com.ellaria.mercadocarne.core.models.responses.Support
import com.ellaria.mercadocarne.core.service.middlewares.remote.SetupDataSource

class SetupRepository(
    private val database: DeviceSetupSource,
    private val api: SetupDataSource,
): BaseRepository(), SettingsRepository {

    /**
     * sync only removes everything from the local store, and the result of safeRequest is
     * discarded.
     */
    override suspend fun sync() { safeRequest { database.removeAll() } }

    /**
     * A missing support record makes the !! throw inside safeRequest.
     */
    override suspend fun getSupport(): DataBox<Support> = safeRequest { database.getSupport()!! }

    override suspend fun getCashbacks(): DataBox<List<RemoteSettings.Cashback>> =
        safeRequest { database.getCashbacks() }

    /**
     * Sends the platform string "android" and the client's versionName.
     */
    override suspend fun getSettings(): DataBox<RemoteSettings> =
        safeRequest { api.getRemoteSettings("android", SdkInitializer.client.versionName) }

    override suspend fun saveSettings(settings: RemoteSettings) {
        safeRequest { database.insert(settings) }
    }
}
