/*
 * Groups card entry strings; only addressId may be null.
 */
package com.ellaria.easypay.features.checkout.model

data class Fields(
    val holderName: String,
    val cardNumber: String,
    val validationCode: String,
    val dueDate: String,
    val addressId: String?,
)
