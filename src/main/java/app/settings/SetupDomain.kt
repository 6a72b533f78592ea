/*
 * Fetches settings from the repository, syncs and stores them, and exposes the alert and the
 * support info built on that same refresh.
 */
package app.settings

import app.domain.BaseDomain
import app.ext2.response
import com.ellaria.mercadocarne.core.models.responses.Support
import kotlinx.coroutines.withContext

class SetupDomain(private val setupRepository: SettingsRepository) : BaseDomain(), SupportSource, GetRemoteSettingsUseCase {

    suspend fun loadRemoteSettings() = withContext(dispatcher()) {
        // The block given to response receives the fetched settings, and sync runs before they are
        // saved.
        setupRepository.getSettings().response {
            setupRepository.sync()
            setupRepository.saveSettings(it)
        }
    }

    override suspend fun getAlert() = withContext(dispatcher()) {
        setupRepository.getSettings().response {
            setupRepository.sync()
            setupRepository.saveSettings(it)
            it.alert
        }
    }

    /**
     * Running the use case also refreshes and stores the settings, not just reads the alert.
     */
    override suspend fun execute() = getAlert()

    override suspend fun getSupport() = createFlow<Support> {
        // Emit the stored support info first, then refresh the settings and emit it again
        val localResult = setupRepository.getSupport()
        // When nothing is stored yet, the flow emits only the refreshed support info.
        if (localResult.value != null) it.emitResponse(localResult)
        loadRemoteSettings()
        it.emitResponse(setupRepository.getSupport())
    }
}
