/*
 * Exposes the cashback rules stored in SettingsRepository as a DataSource. BaseDomain's createFlow
 * builds it, and the block passes the repository's list to emitResponse.
 */
package app.cashback

import app.data2.DataSource
import app.domain.BaseDomain
import app.settings.SettingsRepository
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings

class GetLocalCashbacksInteractor(
    private val settingsRepository: SettingsRepository
) : BaseDomain(), GetLocalCashbacksUseCase {

    override suspend fun invoke(): DataSource<List<RemoteSettings.Cashback>> = createFlow {
        emitResponse(settingsRepository.getCashbacks())
    }
}
