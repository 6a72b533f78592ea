/*
 * Models an order response read by Gson: the JSON keys orderFormId and totalizers fill id and
 * summaries, while coupon and shippingData may be null.
 */
package com.ellaria.mercadocarne.core.models.responses

import com.google.gson.annotations.SerializedName

data class Order(
    @SerializedName("orderFormId")
    val id: String,
    val isNewCustomer: Boolean,
    val coupon: String?,
    val items: List<OrderItem>,
    val totalProducts: Int,
    @SerializedName("totalizers")
    val summaries: List<Summary>,
    val shippingData: Shipping?,
    val clientProfileData: Profile
)
