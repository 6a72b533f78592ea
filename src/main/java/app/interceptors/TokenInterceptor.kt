package app.interceptors

import app.account2.AccountDomain
import app.client.SdkInitializer
import com.ellaria.mercadocarne.core.service.network.exceptions.ExpiredSessionException
import com.ellaria.mercadocarne.core.service.network.exceptions.NetworkException
import com.ellaria.mercadocarne.core.service.network.exceptions.UnauthorizedException
import kotlinx.coroutines.runBlocking
import ks.c0_2
import ks.e0_2
import ks.x_2
import java.io.IOException

/**
 * Interceptor that adds custom application tokens to requests api
 * - Refresh Token
 * - Unauthorized Token
 */
class TokenInterceptor(
    private val accountDomain: AccountDomain
) : x_2 {

    override fun a(chain: x_2.a_2): e0_2 {
        val request = tokenRequest(chain.request())
        val response: e0_2 = try {
            chain.a(request)
        } catch (e: NetworkException) {
            // Only 401 triggers a refresh here. 403 and every other code propagate.
            if (e.code == 401) {
                // UNAUTHORIZED
                val result = refreshTokenRequest(request)
                chain.a(result)
            } else {
                throw e
            }
        }
        return if (response.g() == 401) {
            val result = refreshTokenRequest(request)
            chain.a(result)
        } else {
            response
        }
    }

    private fun refreshTokenRequest(request: c0_2): c0_2 {
        return runBlocking {
            // If the refreshed value is null, the account is logged out and
            // ExpiredSessionException is thrown. The request is never retried in that case.
            val newRequest = accountDomain.refreshToken().value?.let { token ->
                request.i()
                    .d("token", token)
                    .b()
            } ?: throw logout(ExpiredSessionException("Token not found"))
            newRequest
        }
    }

    private fun tokenRequest(request: c0_2): c0_2 {
        return runBlocking {
            // Without a stored token, the request is never sent. Logout runs first, then
            // UnauthorizedException is thrown.
            val newRequest = accountDomain.getToken()?.let { token ->
                request.i()
                    .a("token", token)
                    .a("debug", SdkInitializer.isLoggingEnabled().toString())
                    .b()
            } ?: throw logout(UnauthorizedException("Token not found"))
            newRequest
        }
    }

    /**
     * This returns the exception for the caller to throw. Known session exceptions pass through as
     * they are, and anything else is wrapped with its cause kept.
     */
    private fun logout(e: Exception): IOException {
        return runBlocking {
            accountDomain.logout()
            when (e) {
                is UnauthorizedException -> e
                is ExpiredSessionException -> e
                else -> UnauthorizedException(e.localizedMessage, e)
            }
        }
    }

}
