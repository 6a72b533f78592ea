/*
 * Implements account operations mostly by delegating to AuthenticationRepository; AccountApi is
 * used only to refresh the token. Some calls switch to BaseDomain's dispatcher() through
 * withContext, while others run on the caller's context. Both login state and token refresh depend
 * on a stored LoginBody.
 */
package app.account2

import app.data2.DataBox
import app.domain.AuthenticationRepository
import app.domain.BaseDomain
import app.ext2.response
import com.ellaria.mercadocarne.core.models.requests.LoginBody
import com.ellaria.mercadocarne.core.models.responses.Profile
import java.io.IOException
import kotlinx.coroutines.withContext

class AccountDomainImpl(
    private val accountRepository: AccountApi,
    private val authenticationRepository: AuthenticationRepository,
) : BaseDomain(), AccountDomain {

    override suspend fun getToken(): String? =
        withContext(dispatcher()) {
            authenticationRepository.getToken()
        }

    override suspend fun logout(): DataBox<Boolean> =
        withContext(dispatcher()) {
            DataBox.success(authenticationRepository.isLoggedIn())
        }

    override suspend fun getUser(): Profile? =
        withContext(dispatcher()) {
            authenticationRepository.getProfile()
        }

    override suspend fun getLoginBody(): LoginBody? =
        authenticationRepository.getLoginBody()


    /**
     * Logs in again with the stored login and password and passes the returned token to
     * fetchSession. With no stored LoginBody, the result is an error carrying an IOException.
     */
    override suspend fun refreshToken(): DataBox<String> =
        authenticationRepository.getLoginBody()?.let { loginBody ->
            accountRepository.postLogin(LoginBody(login = loginBody.login, password = loginBody.password)).response {
                // The !! throws if fetchSession returns null for this token.
                authenticationRepository.fetchSession(it.token)!!
            }
        } ?: DataBox.error(IOException())

    override suspend fun saveProfile(user: Profile): Boolean =
        authenticationRepository.saveProfile(user)

    override suspend fun updateProfile(
        name: String?,
        email: String?,
        passwordCurrent: String?,
        user: Profile?
    ): Profile? {
        // Any null argument throws here through !!. Otherwise the given user is returned unchanged
        // when saveCredentials reports success, and null when it reports failure.
        return if (!authenticationRepository.saveCredentials(name!!, email!!, passwordCurrent!!, user!!)) null
        else user
    }

    override suspend fun isLoggedIn(): Boolean =
        withContext(dispatcher()) {
            // Being logged in means a LoginBody is stored, not that a token exists.
            authenticationRepository.getLoginBody() != null
        }

}
