/*
 * Describes one order as Gson reads it; only the two lists and the tracking, shipping and payment
 * data may be null.
 */
package com.ellaria.mercadocarne.core.models.responses

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Purchase(
    val orderId: String,
    val status: String,
    val statusDescription: String,
    val value: Long,
    val creationDate: Date,
    val totalValue: Double,
    val totalItems: Int,
    @SerializedName("totals", alternate = ["totalizers"])
    val totals: List<Summary>? = emptyList(),
    @SerializedName("items", alternate = ["products"])
    val products: List<Product>? = emptyList(),
    val tracking: Tracking?,
    val shippingData: ShippingData?,
    val paymentData: TransactionsData?
)
