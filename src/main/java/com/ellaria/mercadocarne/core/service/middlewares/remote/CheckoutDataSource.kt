/*
 * Declares the cart and checkout HTTP API for Retrofit. Most calls name a cart by the id in the
 * path and return the resulting Order, so each response reflects the cart after that change.
 * createOrder needs no id, and postCheckout finishes on the orders route, returning a Checkout
 * instead of an Order.
 */
package com.ellaria.mercadocarne.core.service.middlewares.remote

import com.ellaria.mercadocarne.core.models.requests.AddressBody
import com.ellaria.mercadocarne.core.models.requests.CheckoutBody
import com.ellaria.mercadocarne.core.models.responses.Checkout
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.OrderItem
import com.ellaria.mercadocarne.core.models.responses.PaymentType

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CheckoutDataSource {

    @GET("/api/v1/cart")
    suspend fun createOrder(): Order

    @GET("/api/v1/cart/{id}")
    suspend fun getOrder(@Path("id") orderId: String): Order

    @GET("/api/v1/payment-methods")
    suspend fun getPaymentTypes(): List<PaymentType>

    @GET("/api/v1/orders/repeat/{orderFormId}")
    suspend fun getOrderToRepeat(@Path("orderFormId") id: String): Order

    @PUT("/api/v1/cart/{id}")
    suspend fun updateProduct(@Path("id") orderId: String, @Body product: OrderItem): Order

    /**
     * addItem and addFastItems send identical requests: a POST to the cart with the sc query set
     * from policy and the item list as the body.
     */
    @POST("/api/v1/cart/{id}")
    suspend fun addItem(@Path("id") orderId: String, @Query("sc") policy: Int, @Body products: List<OrderItem>): Order

    @POST("/api/v1/cart/{id}")
    suspend fun addFastItems(@Path("id") orderId: String, @Query("sc") policy: Int, @Body products: List<OrderItem>): Order

    @DELETE("/api/v1/cart/{id}")
    suspend fun deleteCart(@Path("id") orderId: String): Order

    @POST("/api/v1/cart/{id}/address")
    suspend fun postSyncAddress(@Path("id") orderId: String, @Body address: AddressBody): Order

    /**
     * The payment data and the coupon are sent as plain string maps, so their keys are not checked
     * before the request leaves.
     */
    @POST("/api/v1/cart/{id}/payment-data")
    suspend fun postSyncPayment(@Path("id") orderForm: String, @Body paymentBody: Map<String, String>): Order

    @POST("/api/v1/cart/{id}/coupons")
    suspend fun postCoupon(@Path("id") orderId: String, @Body coupon: Map<String, String>): Order

    /**
     * Takes no coupon value, because the DELETE names only the cart.
     */
    @DELETE("/api/v1/cart/{id}/coupons")
    suspend fun deleteCoupon(@Path("id") orderId: String): Order

    @POST("/api/v1/orders/{id}")
    suspend fun postCheckout(@Path("id") orderId: String, @Body body: CheckoutBody): Checkout
}
