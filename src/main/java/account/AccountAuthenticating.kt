package account

import com.ellaria.mercadocarne.account.features.login.models.ProfileItem

/**
 * The signed-in user's token and profile: the stored one, or fresh from GET /api/v2/customer.
 */
interface AccountAuthenticating {
    suspend fun loadLocalProfile(): ProfileItem
    suspend fun loadToken(): String
    suspend fun loadProfile(): ProfileItem
}
