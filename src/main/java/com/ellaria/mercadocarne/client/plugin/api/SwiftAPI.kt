/*
 * Retrofit endpoints that return nullable, unexecuted Calls: a test request and the store catalog
 * list.
 */
package com.ellaria.mercadocarne.client.plugin.api

import com.ellaria.mercadocarne.core.models.responses.Store
import retrofit2.Call
import retrofit2.http.GET

interface SwiftAPI {
    @GET("test")
    fun dumbRequest(): Call<Any?>?

    @GET("/api/v1/catalog/stores")
    fun getStores(): Call<List<Store>?>?
}
