/*
 * Declares the stored-account operations: reading the token, credentials and profile, and adding,
 * removing or updating the account, with null or false reporting absence or failure.
 */
package app.account

import com.ellaria.mercadocarne.account.features.login.models.ProfileItem

interface AccountRepository {
    fun getAuthToken(): String?
    fun getCredentials(): Credentials?
    fun getProfile(): ProfileItem?
    fun removeAccount(): Boolean
    fun updateAuthToken(token: String): String?
    fun addAccount(email: String, password: String, token: String, profile: ProfileItem): Boolean
    fun updateProfile(profile: ProfileItem): Boolean
}
