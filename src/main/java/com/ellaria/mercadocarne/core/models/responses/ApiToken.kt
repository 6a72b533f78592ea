/*
 * Holds an access token response, with Gson mapping the snake_case JSON keys onto the camelCase
 * fields.
 */
package com.ellaria.mercadocarne.core.models.responses

import com.google.gson.annotations.SerializedName

/**
 * All three fields are non-null.
 */
data class ApiToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn: Long,
    @SerializedName("token_type")
    val tokenType: String
)
