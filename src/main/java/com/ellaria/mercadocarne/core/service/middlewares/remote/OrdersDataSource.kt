/*
 * Reads past orders with Retrofit GET calls. getOrders returns the whole list as Purchases, and
 * getOrderById returns one Purchase.
 */
package com.ellaria.mercadocarne.core.service.middlewares.remote

import com.ellaria.mercadocarne.core.models.responses.Purchase
import com.ellaria.mercadocarne.core.models.responses.Purchases

import retrofit2.http.GET
import retrofit2.http.Path

interface OrdersDataSource {

    @GET("/api/v1/orders")
    suspend fun getOrders(): Purchases

    @GET("/api/v1/orders/{id}")
    suspend fun getOrderById(@Path("id") id: String): Purchase
}
