package app.source

import com.ellaria.mercadocarne.core.models.responses.RemoteSettings
import com.ellaria.mercadocarne.core.models.responses.Support

/**
 * The remote settings kept on the device: toggles, support contact and cashbacks.
 */
interface DeviceSetupSource {
    suspend fun removeAll()
    suspend fun getSupport(): Support?
    suspend fun getCashbacks(): List<RemoteSettings.Cashback>
    suspend fun insert(settings: RemoteSettings)
}
