/*
 * Immutable value of four required strings; equality compares all four, including both ids.
 */
package com.ellaria.mercadocarne.core.models.responses

data class PaymentType(
    val id: String,
    val paymentId: String,
    val name: String,
    val icon: String,
)
