/*
 * Declares Retrofit calls that fetch address data for a postal code and post a gateway callback
 * for an order group.
 */
package com.ellaria.easypay.features.cart.enpoint

import com.ellaria.easypay.features.cart.model.AddressInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CheckoutApi {

    @GET("api/checkout/pub/postal-code/BRA/{zipCode}")
    fun getAddressInfo(@Path("zipCode") zipCode: String): Call<AddressInfo>

    /**
     * The Call<Void> return type means no response body is parsed.
     */
    @POST("api/checkout/pub/gatewayCallback/{orderGroup}")
    fun processPayment(@Path("orderGroup") orderGroup : String): Call<Void>
}
