/*
 * Wraps the list of payments; id defaults to "paymentData" unless another is given.
 */
package com.ellaria.easypay.features.checkout.model

data class PaymentData(
    val id: String = "paymentData",
    val payments: List<Payments>,
)
