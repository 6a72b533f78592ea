/*
 * Serves AuthService's QR-code calls from ApiClient, running each one through safeRequest so
 * exceptions other than cancellation become DataBox results.
 */
package profile.local

import app.auth.api.AuthService
import base.BaseRepository
import app.repository.ApiClient

class ProfileLocalRepository(
    private val database: ApiClient,
) : BaseRepository(), AuthService {

    /**
     * A missing code yields a successful empty string.
     */
    override suspend fun getQrCode(value: String) = safeRequest {
        database.findQrCodeByUserId(value) ?: ""
    }

    override suspend fun saveQrCode(key: String, value: String) {
        safeRequest {
            database.saveProfile(value, key)
        }
    }

    override suspend fun removeQrCode(key: String) {
        safeRequest {
            database.deleteProfile(key)
        }
    }
}
