package app.auth.api

import app.data2.DataBox

/**
 * Only loadToken returns data; updatePassword and logout return nothing.
 */
interface AuthService {
    suspend fun loadToken(email: String): DataBox<String>
    suspend fun updatePassword(email: String, password: String)
    suspend fun logout(token: String)
}
