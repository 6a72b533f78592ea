/*
 * Implements ApiClient by keeping a user's QR code string in the Room profile table, fetching the
 * ProfileDao from the SwiftDatabase anew on every call.
 */
package app.profile

import app.repository.ApiClient
import com.ellaria.mercadocarne.client.services.SwiftDatabase

class ProfileDatabase(private val database: SwiftDatabase) : ApiClient {
    override suspend fun deleteProfile(userId: String) {
        database.profileDao().deleteByUserId(userId)
    }

    override suspend fun saveProfile(qrCode: String, userId: String) {
        database.profileDao().insert(
            ProfileEntity(
                userId = userId,
                qrCode = qrCode
            )
        )
    }

    override suspend fun findQrCodeByUserId(userId: String): String? {
        // Yields null both when no row matches userId and when the matching row's qrCode is null.
        return database.profileDao().findByUserId(userId)?.qrCode
    }
}
