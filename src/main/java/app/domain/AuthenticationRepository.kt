package app.domain

import com.ellaria.mercadocarne.core.models.requests.LoginBody
import com.ellaria.mercadocarne.core.models.responses.Profile

/**
 * The stored session (credentials, user token, profile), as app.account.data.AccountRepositoryImpl
 * keeps it in the Android AccountManager.
 */
interface AuthenticationRepository {
    fun getToken(): String?
    fun getLoginBody(): LoginBody?
    fun getProfile(): Profile?
    fun isLoggedIn(): Boolean
    fun fetchSession(token: String): String?
    fun saveCredentials(email: String, password: String, token: String, profile: Profile): Boolean
    fun saveProfile(profile: Profile): Boolean
}
