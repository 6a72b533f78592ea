/*
 * Contract that returns support data as a DataSource and the settings alert as a DataBox.
 */
package app.settings

import app.data2.DataBox
import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings
import com.ellaria.mercadocarne.core.models.responses.Support

interface SupportSource {
    suspend fun getSupport(): DataSource<Support>
    suspend fun getAlert(): DataBox<RemoteSettings.Alert>
}
