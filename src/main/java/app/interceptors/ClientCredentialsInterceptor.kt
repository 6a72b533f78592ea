/*
 * Turns each request into a client-credentials call by appending grant_type and client_id query
 * parameters and setting an HTTP Basic Authorization header built from the id and secret that
 * EncryptedUrlProvider returns for the given middleware and environment.
 */
package app.interceptors

import com.ellaria.mercadocarne.core.models.responses.EnvironmentType
import com.ellaria.mercadocarne.core.models.responses.MiddlewareType
import middleware.EncryptedUrlProvider
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class ClientCredentialsInterceptor(private val middlewareType: MiddlewareType, private val environmentType: EnvironmentType) : Interceptor {

    /**
     * Both lazy values are looked up on the first intercepted request and then reused for the life
     * of this instance.
     */
    private val clientId by lazy { EncryptedUrlProvider.getClientId(middlewareType, environmentType) }
    private val clientSecret by lazy { EncryptedUrlProvider.getClientSecret(middlewareType, environmentType) }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
            .addQueryParameter("grant_type", "client_credentials")
            .addQueryParameter("client_id", clientId)
            .build()

        val basic = Credentials.basic(clientId, clientSecret)

        return chain.proceed(
            request.newBuilder()
                .header("Authorization", basic)
                .url(url)
                .build()
        )
    }
}
