package app.settings

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings

/**
 * The splash's version check: the alert of the remote settings (GET /api/v1/remote-settings).
 */
interface GetRemoteSettingsUseCase {
    suspend fun execute(): DataBox<RemoteSettings.Alert>
}
