/*
 * Immutable value of a numeric id and five required strings, compared by value.
 */
package com.ellaria.mercadocarne.core.models.responses

data class PaymentMethod(
    val id: Long,
    val name: String,
    val number: String,
    val expirationDate: String,
    val cvv: String,
    val document: String
)
