/*
 * Contract for account operations: reading the stored token, profile and credentials, refreshing
 * the token, saving or updating the profile, and checking login state. Every member suspends,
 * returning nullable values, Booleans or a DataBox.
 */
package app.account2

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.requests.LoginBody
import com.ellaria.mercadocarne.core.models.responses.Profile

interface AccountDomain {
    suspend fun getToken(): String?
    suspend fun logout(): DataBox<Boolean>
    suspend fun getUser(): Profile?
    suspend fun getLoginBody(): LoginBody?
    suspend fun refreshToken(): DataBox<String>

    suspend fun saveProfile(user: Profile): Boolean
    suspend fun updateProfile(
        name: String?,
        email: String?,
        passwordCurrent: String?,
        user: Profile?
    ): Profile?

    suspend fun isLoggedIn(): Boolean
}
