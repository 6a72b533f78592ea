package com.ellaria.mercadocarne.core.models.responses

import i9.c_2

/**
 * Coupon and shippingData may be null; items and clientProfileData cannot be.
 */
data class Order(
    @c_2("orderFormId")
    val id: String,
    val isNewCustomer: Boolean,
    val coupon: String?,
    val items: List<OrderItem>,
    val totalProducts: Int,
    @c_2("totalizers")
    val summaries: List<Summary>,
    val shippingData: Shipping?,
    val clientProfileData: Profile
)
