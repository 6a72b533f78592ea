/*
 * Declares the customer account HTTP API for Retrofit, covering registration, login, addresses,
 * profile, access keys, password, preferences and push tokens. Calls that return Unit discard the
 * response body, so the caller sees only success or a thrown HTTP error. The profile calls pass
 * the token explicitly in a token header, while the other calls take no token argument.
 */
package com.ellaria.mercadocarne.core.service.middlewares.remote

import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.requests.LoginBody
import com.ellaria.mercadocarne.core.models.requests.NewPasswordBody
import com.ellaria.mercadocarne.core.models.requests.NotificationTokenBody
import com.ellaria.mercadocarne.core.models.requests.PreferencesBody
import com.ellaria.mercadocarne.core.models.requests.RegisterBody
import com.ellaria.mercadocarne.core.models.responses.Address
import com.ellaria.mercadocarne.core.models.responses.Profile
import com.ellaria.mercadocarne.core.models.responses.User
import com.ellaria.mercadocarne.core.models.responses.UserPreference

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RegisterDataSource {

    @POST("/api/v1/customer")
    suspend fun postRegister(@Body register: RegisterBody)

    /**
     * The email is sent as a header, not in the URL. The result is a map from string keys to
     * booleans.
     */
    @GET("/api/v1/customer/is-new-customer")
    suspend fun getIsNewCustomer(@Header("email") email: String): Map<String, Boolean>

    @POST("/api/v2/authentication")
    suspend fun postLogin(@Body login: LoginBody): User

    @POST("/api/v1/address")
    suspend fun postAddress(@Body address: AddressBody): Address

    @GET("/api/v1/address")
    suspend fun getAddresses(): List<Address>

    @GET("/api/v2/customer")
    suspend fun getProfile(@Header("token") token: String): Profile

    /**
     * The email becomes a path segment, URL-encoded by Retrofit, and nothing is returned.
     */
    @GET("/api/v1/otp/send/{email}")
    suspend fun getAccessKey(@Path("email") email: String)

    @PUT("/api/v2/customer")
    suspend fun putProfile(@Header("token") token: String, @Body profile: Profile): Profile

    @DELETE("/api/v1/address/{id}")
    suspend fun delAddress(@Path("id") id: String)

    /**
     * Returns nothing, so the updated address has to be fetched again with getAddresses to be
     * seen.
     */
    @PATCH("/api/v1/address/{id}")
    suspend fun patchAddress(@Path("id") id: String, @Body address: AddressBody)

    @PATCH("/api/v1/customer/set-password")
    suspend fun patchSetPassword(@Body newPassword: NewPasswordBody)

    /**
     * Same route as CatalogDataSource.getUserPreferences, but the body is decoded as one
     * UserPreference instead of a list of Preference.
     */
    @GET("/api/v1/user-preferences")
    suspend fun getUserPreferences(): UserPreference

    @PUT("/api/v1/user-preferences")
    suspend fun updateUserPreferences(@Body preferences: PreferencesBody)

    @POST("/api/v1/push-token")
    suspend fun postNotificationToken(@Body notificationToken: NotificationTokenBody)

    /**
     * The push token itself is the path segment that selects what to delete.
     */
    @DELETE("/api/v1/push-token/{token}")
    suspend fun deleteNotificationToken(@Path("token") notificationToken: String)
}
