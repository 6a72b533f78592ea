package app.repository

/**
 * The user's QR code kept on the device, one per user id.
 */
interface ApiClient {
    suspend fun deleteProfile(userId: String)
    suspend fun saveProfile(qrCode: String, userId: String)
    suspend fun findQrCodeByUserId(userId: String): String?
}
