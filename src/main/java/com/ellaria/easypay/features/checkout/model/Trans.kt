/*
 * Pairs a transaction id with a merchant name, both required strings.
 */
package com.ellaria.easypay.features.checkout.model

data class Trans(
    val id: String,
    val merchantName: String
)
