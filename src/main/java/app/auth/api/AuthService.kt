package app.auth.api

import app.data2.DataBox

/**
 * Only getQrCode returns data; saveQrCode and removeQrCode return nothing.
 */
interface AuthService {
    suspend fun getQrCode(value: String): DataBox<String>
    suspend fun saveQrCode(key: String, value: String)
    suspend fun removeQrCode(key: String)
}
