package app.cashback

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.RemoteSettings

/**
 * The cashback rules stored from the remote settings.
 */
interface GetLocalCashbacksUseCase {
    suspend operator fun invoke(): DataSource<List<RemoteSettings.Cashback>>
}
