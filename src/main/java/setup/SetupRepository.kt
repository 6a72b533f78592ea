package setup

import app.client.SdkInitializer
import app.data.device.DeviceSetupSource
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
     * The DataBox from safeRequest is dropped here and in insert, so callers see neither success
     * nor failure.
     */
    override suspend fun removeAll() { safeRequest { database.removeAll() } }

    override suspend fun support(): DataBox<Support> = safeRequest { database.support() }

    override suspend fun cashbacks(): DataBox<List<RemoteSettings.Cashback>> =
        safeRequest { database.cashbacks() }

    /**
     * Sends the platform tag and the client id held by SdkInitializer.client.
     */
    override suspend fun getRemoteSettings(): DataBox<RemoteSettings> =
        safeRequest { api.getRemoteSettings("android", SdkInitializer.client.clientId) }

    override suspend fun insert(settings: RemoteSettings) {
        safeRequest { database.insert(settings) }
    }
}
