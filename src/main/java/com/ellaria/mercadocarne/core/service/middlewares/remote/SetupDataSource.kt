/*
 * Fetches remote settings for this build, sending the platform as the system header and the app
 * version as the version header.
 */
package com.ellaria.mercadocarne.core.service.middlewares.remote

import com.ellaria.mercadocarne.core.models.responses.RemoteSettings

import retrofit2.http.GET
import retrofit2.http.Header

interface SetupDataSource {

    @GET("/api/v1/remote-settings")
    suspend fun getRemoteSettings(
        @Header("system") platform: String,
        @Header("version") version: String
    ): RemoteSettings
}
