/*
 * Provides a QR token for a key as a flow, reading the locally stored value first and falling back
 * to formatting the id through the remote IdFormatter.
 */
package app.profile.interactors

import api.user.TokenService
import app.auth.api.AuthService
import app.auth.api.IdFormatter
import app.data2.DataSource
import app.domain.BaseDomain
import java.math.BigInteger

class GetQrCodeInteractor(
    private val localRepository: AuthService,
    private val remoteRepository: IdFormatter,
) : BaseDomain(), TokenService {

    // Uses the cached token when present, otherwise fetches a new one and caches it.
    override suspend fun requestToken(
        id: BigInteger,
        key: String
    ): DataSource<String> = createFlow {
        val cachedToken = localRepository.getQrCode(key)
        if (!cachedToken.value.isNullOrEmpty()) {
            emitResponse(cachedToken)
        } else {
            val remoteToken = remoteRepository.formatId(id)
            // The old entry under the key is removed before the new value is saved, and saving
            // happens before the remote result is emitted.
            localRepository.removeQrCode(key)
            localRepository.saveQrCode(key, remoteToken.getOrThrow())
            emitResponse(remoteToken)
        }
    }
}
