/*
 * Requests an API token with a form-encoded POST to /oauth2/token that passes no parameters,
 * decoded into ApiToken.
 */
package com.ellaria.mercadocarne.core.service.middlewares.remote

import com.ellaria.mercadocarne.core.models.responses.ApiToken

import retrofit2.http.Headers
import retrofit2.http.POST

interface GatewayDataSource {

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/oauth2/token")
    suspend fun postToken(): ApiToken
}
