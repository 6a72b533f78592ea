/*
 * Wraps an account data source behind the authentication interface, turning stored credentials and
 * profiles into request and response models. Each method makes a single call to the data source
 * and, where needed, maps the result, so the data source keeps all state.
 */
package app.account.data

import app.account.AccountRepository
import app.domain.AuthenticationRepository
import app.mappers.toLoginBody
import app.mappers.toProfile
import app.mappers.toProfileItem
import com.ellaria.mercadocarne.core.models.requests.LoginBody
import com.ellaria.mercadocarne.core.models.responses.Profile

class AccountRepositoryImpl(private val accountDataSource: AccountRepository) : AuthenticationRepository {
    override fun getToken(): String? {
        return accountDataSource.getAuthToken()
    }

    override fun getLoginBody(): LoginBody? {
        // A null credentials result stays null, because the safe call skips the mapping.
        return accountDataSource.getCredentials()?.toLoginBody()
    }

    override fun getProfile(): Profile? {
        return accountDataSource.getProfile()?.toProfile()
    }

    override fun isLoggedIn(): Boolean {
        return accountDataSource.removeAccount()
    }

    /**
     * Passes the token to the data source's update call and returns whatever string that call
     * gives back.
     */
    override fun fetchSession(token: String): String? {
        return accountDataSource.updateAuthToken(token)
    }

    override fun saveCredentials(
        email: String,
        password: String,
        token: String,
        profile: Profile
    ): Boolean {
        // Converts the profile to its stored item form before adding the account.
        return accountDataSource.addAccount(email, password, token, profile.toProfileItem())
    }

    override fun saveProfile(profile: Profile): Boolean {
        return accountDataSource.updateProfile(profile.toProfileItem())
    }
}
