/*
 * Adds the account's session token and a "debug" logging flag to each request, using AccountDomain
 * as the source of tokens. A missing token logs the user out and fails the call with
 * UnauthorizedException before anything is sent. A 401, whether as a response or as a
 * NetworkException, triggers one token refresh and a second proceed. If the refresh gives no
 * token, the user is logged out and ExpiredSessionException is thrown.
 */
package app.interceptors

import app.account2.AccountDomain
import app.client.SdkInitializer
import com.ellaria.mercadocarne.core.service.network.exceptions.ExpiredSessionException
import com.ellaria.mercadocarne.core.service.network.exceptions.NetworkException
import com.ellaria.mercadocarne.core.service.network.exceptions.UnauthorizedException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Interceptor that adds custom application tokens to requests api
 * - Refresh Token
 * - Unauthorized Token
 */
class TokenInterceptor(
    private val accountDomain: AccountDomain
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = tokenRequest(chain.request())
        val response: Response = try {
            chain.proceed(request)
        } catch (e: NetworkException) {
            // Only 401 triggers a refresh here; 403 and every other code are rethrown.
            if (e.code == 401) {
                // UNAUTHORIZED
                val result = refreshTokenRequest(request)
                chain.proceed(result)
            } else {
                throw e
            }
        }
        return if (response.code == 401) {
            response.close()
            val result = refreshTokenRequest(request)
            chain.proceed(result)
        } else {
            response
        }
    }

    private fun refreshTokenRequest(request: Request): Request {
        return runBlocking {
            // header replaces the token that tokenRequest added instead of sending two; a null
            // refreshed value ends the session.
            val newRequest = accountDomain.refreshToken().value?.let { token ->
                request.newBuilder()
                    .header("token", token)
                    .build()
            } ?: throw logout(ExpiredSessionException("Token not found"))
            newRequest
        }
    }

    private fun tokenRequest(request: Request): Request {
        return runBlocking {
            val newRequest = accountDomain.getToken()?.let { token ->
                request.newBuilder()
                    .addHeader("token", token)
                    .addHeader("debug", SdkInitializer.isLoggingEnabled().toString())
                    .build()
            } ?: throw logout(UnauthorizedException("Token not found"))
            newRequest
        }
    }

    /**
     * Logs out first, then hands back the exception for the caller to throw. Because the return
     * type is IOException, both listed types are IOException subclasses, and anything else is
     * wrapped in UnauthorizedException with the original as its cause.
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
